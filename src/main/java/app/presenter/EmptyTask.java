package app.presenter;

import app.mvp.BasePresenter;

/**
 * Presenter with no view type and no methods of its own.
 */
public class EmptyTask extends BasePresenter<Object, Object> {
}
