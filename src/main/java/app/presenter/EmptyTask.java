/*
 * Declares no constructor, so it relies on BasePresenter's no-argument constructor.
 */
package app.presenter;

import app.mvp.BasePresenter;
import app.mvp.LoadingView;
import app.mvp.PresenterLifecycle;

public class EmptyTask extends BasePresenter<PresenterLifecycle, LoadingView> {
}
