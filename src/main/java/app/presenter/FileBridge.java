package app.presenter;

import app.api.CallApi;
import app.callback.FailureCallback;
import app.callback3.ChatSettingsView;
import app.callback3.GiftPresenter;
import app.mvp.BasePresenter;

/**
 * Wraps GiftPresenter for a ChatSettingsView. The two methods at the end skip the view for error
 * code -1, so that code yields no callback at all on failure.
 */
public class FileBridge extends BasePresenter<GiftPresenter, ChatSettingsView> {
    public FileBridge(ChatSettingsView fileTarget) {
        super(new CallApi(), fileTarget);
    }

    /**
     * onMatchHungUp is called the same way on success and error, with the returned string and
     * the requested flag closeScreen, so the view cannot tell the outcomes apart; callId goes to
     * the presenter only.
     */
    public void hangUpMatch(final long callId, final boolean closeScreen) {
        ((GiftPresenter) this.presenter).hangUpMatch(callId, new FailureCallback() { // from class: app.presenter.FileBridge.1
            @Override // app.callback.FailureCallback
            public void onSuccess(String str) {
                if (FileBridge.this.view != null) {
                    ((ChatSettingsView) FileBridge.this.view).onMatchHungUp(str, closeScreen);
                }
            }

            @Override // app.callback.FailureCallback
            public void onError(int i, String str) {
                if (FileBridge.this.view != null) {
                    ((ChatSettingsView) FileBridge.this.view).onMatchHungUp(str, closeScreen);
                }
            }
        });
    }

    public void upgradeCall(final long toUserId, final int type) {
        ((GiftPresenter) this.presenter).upgradeCall(toUserId, type, new FailureCallback() { // from class: app.presenter.FileBridge.2
            @Override // app.callback.FailureCallback
            public void onSuccess(String str) {
                if (FileBridge.this.view != null) {
                    ((ChatSettingsView) FileBridge.this.view).onCallUpgraded(true, str);
                }
            }

            @Override // app.callback.FailureCallback
            public void onError(int i2, String str) {
                // Error code -1 is filtered out here and never reaches onCallUpgraded; every other
                // code is reported as false together with the message.
                if (i2 != -1 && FileBridge.this.view != null) {
                    ((ChatSettingsView) FileBridge.this.view).onCallUpgraded(false, str);
                }
            }
        });
    }

    public void pickUpMatch(long callId) {
        ((GiftPresenter) this.presenter).pickUpMatch(callId, new FailureCallback() { // from class: app.presenter.FileBridge.3
            @Override // app.callback.FailureCallback
            public void onSuccess(String str) {
                if (FileBridge.this.view != null) {
                    ((ChatSettingsView) FileBridge.this.view).onMatchPickedUp(true, str);
                }
            }

            @Override // app.callback.FailureCallback
            public void onError(int i, String str) {
                // Like upgradeCall, code -1 gives no onMatchPickedUp(false) call, so the view
                // keeps its current state for that code.
                if (i != -1 && FileBridge.this.view != null) {
                    ((ChatSettingsView) FileBridge.this.view).onMatchPickedUp(false, str);
                }
            }
        });
    }
}
