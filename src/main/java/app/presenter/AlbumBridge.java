package app.presenter;

import android.app.Activity;
import android.view.View;
import app.api.GiftApi;
import app.callback.FailureCallback;
import app.callback3.CallPresenter;
import app.callback3.MessageView;
import app.mvp.BasePresenter;

/**
 * Every call here forwards to the wrapped presenter and routes the callback result back to the
 * view; each callback checks the view for null, so a result that arrives after the view is gone is
 * dropped instead of throwing.
 */
public class AlbumBridge extends BasePresenter<CallPresenter, MessageView> {
    public AlbumBridge(MessageView albumTarget) {
        super(new GiftApi(), albumTarget);
    }

    /**
     * The timestamp j is captured in the callback and passed back with either outcome, so the view
     * can match the result to the request that made it.
     */
    public void notifyProgress(final long j) {
        ((CallPresenter) this.presenter).queryCallState(new FailureCallback() { // from class: app.presenter.AlbumBridge.1
            @Override // app.callback.FailureCallback
            public void onSuccess(String str) {
                if (AlbumBridge.this.view != null) {
                    ((MessageView) AlbumBridge.this.view).showTimedStatus(true, str, j);
                }
            }

            @Override // app.callback.FailureCallback
            public void onError(int i, String str) {
                if (AlbumBridge.this.view != null) {
                    ((MessageView) AlbumBridge.this.view).showTimedStatus(false, str, j);
                }
            }
        });
    }

    /**
     * Only failure reaches the view: the success callback is empty, so on success nothing is
     * animated and the view must not wait for a confirmation.
     */
    public void onViewClicked(final View view, final long j) {
        ((CallPresenter) this.presenter).leaveRoom(j, new FailureCallback() { // from class: app.presenter.AlbumBridge.2
            @Override // app.callback.FailureCallback
            public void onSuccess(String str) {
            }

            @Override // app.callback.FailureCallback
            public void onError(int i, String str) {
                if (AlbumBridge.this.view != null) {
                    ((MessageView) AlbumBridge.this.view).animateView(view, j);
                }
            }
        });
    }

    /**
     * As with onViewClicked, only the error path touches the view, calling hideView with the same
     * view and id that were passed in; success is silent.
     */
    public void openItem(Activity activity, final View view, final long j) {
        ((CallPresenter) this.presenter).joinRoom(activity, j, new FailureCallback() { // from class: app.presenter.AlbumBridge.3
            @Override // app.callback.FailureCallback
            public void onSuccess(String str) {
            }

            @Override // app.callback.FailureCallback
            public void onError(int i, String str) {
                if (AlbumBridge.this.view != null) {
                    ((MessageView) AlbumBridge.this.view).hideView(view, j);
                }
            }
        });
    }

    /**
     * On failure the error text is discarded and an empty string is sent with FALSE, so the view
     * never receives the error message here, unlike the other methods in this class.
     */
    public void requestPlayback(String str, final int i) {
        ((CallPresenter) this.presenter).sendCallGift(str, i, new FailureCallback() { // from class: app.presenter.AlbumBridge.4
            @Override // app.callback.FailureCallback
            public void onSuccess(String str2) {
                if (AlbumBridge.this.view != null) {
                    ((MessageView) AlbumBridge.this.view).showResult(Boolean.TRUE, str2);
                }
            }

            @Override // app.callback.FailureCallback
            public void onError(int i2, String str2) {
                if (AlbumBridge.this.view != null) {
                    ((MessageView) AlbumBridge.this.view).showResult(Boolean.FALSE, "");
                }
            }
        });
    }

    /**
     * The int i is not sent to the presenter; it is carried only through the callback so that
     * showStatus can tell which item the result belongs to.
     */
    public void requestSeek(String str, final int i) {
        ((CallPresenter) this.presenter).rejectCall(str, new FailureCallback() { // from class: app.presenter.AlbumBridge.5
            @Override // app.callback.FailureCallback
            public void onSuccess(String str2) {
                if (AlbumBridge.this.view != null) {
                    ((MessageView) AlbumBridge.this.view).showStatus(true, str2, i);
                }
            }

            @Override // app.callback.FailureCallback
            public void onError(int i2, String str2) {
                if (AlbumBridge.this.view != null) {
                    ((MessageView) AlbumBridge.this.view).showStatus(false, str2, i);
                }
            }
        });
    }

    /**
     * The reverse of the two room calls: success shows the returned text as a toast and the error
     * callback is empty, so failures give the user no feedback from this class.
     */
    public void showDialog(Activity activity, int i, int i2, long j, int i3) {
        ((CallPresenter) this.presenter).startCall(activity, i, i2, j, i3, new FailureCallback() { // from class: app.presenter.AlbumBridge.6
            @Override // app.callback.FailureCallback
            public void onSuccess(String str) {
                if (AlbumBridge.this.view != null) {
                    ((MessageView) AlbumBridge.this.view).showToast(str);
                }
            }

            @Override // app.callback.FailureCallback
            public void onError(int i4, String str) {
            }
        });
    }

    /**
     * The requested mute flag z and the int i are echoed to showDialog on both outcomes, so the
     * view receives the requested value, not a value confirmed by the call.
     */
    public void updateStatus(final long j, final boolean z, final int i) {
        ((CallPresenter) this.presenter).setRoomMuted(j, z, new FailureCallback() { // from class: app.presenter.AlbumBridge.7
            @Override // app.callback.FailureCallback
            public void onSuccess(String str) {
                if (AlbumBridge.this.view != null) {
                    ((MessageView) AlbumBridge.this.view).showDialog(true, str, z, i);
                }
            }

            @Override // app.callback.FailureCallback
            public void onError(int i2, String str) {
                if (AlbumBridge.this.view != null) {
                    ((MessageView) AlbumBridge.this.view).showDialog(false, str, z, i);
                }
            }
        });
    }
}
