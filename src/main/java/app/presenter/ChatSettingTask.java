/*
 * Declares no requests of its own and only pairs a new PlaceholderApi with the EmptyListener view.
 */
package app.presenter;

import app.api.PlaceholderApi;
import app.callback3.EmptyListener;
import app.mvp.BasePresenter;
import app.mvp.PresenterLifecycle;

public class ChatSettingTask extends BasePresenter<PresenterLifecycle, EmptyListener> {
    public ChatSettingTask(EmptyListener emptyListener) {
        super(new PlaceholderApi(), emptyListener);
    }
}
