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
     * The user id is captured in the callback and passed back with either outcome, so the view
     * can match the result to the request that made it.
     */
    public void loadGiftList(final long userId) {
        ((CallPresenter) this.presenter).loadGiftList(new FailureCallback() { // from class: app.presenter.AlbumBridge.1
            @Override // app.callback.FailureCallback
            public void onSuccess(String result) {
                if (AlbumBridge.this.view != null) {
                    ((MessageView) AlbumBridge.this.view).showTimedStatus(true, result, userId);
                }
            }

            @Override // app.callback.FailureCallback
            public void onError(int code, String msg) {
                if (AlbumBridge.this.view != null) {
                    ((MessageView) AlbumBridge.this.view).showTimedStatus(false, msg, userId);
                }
            }
        });
    }

    /**
     * Only failure reaches the view: the success callback is empty, so on success nothing is
     * animated and the view must not wait for a confirmation.
     */
    public void unlikePost(final View view, final long postId) {
        ((CallPresenter) this.presenter).unlikePost(postId, new FailureCallback() { // from class: app.presenter.AlbumBridge.2
            @Override // app.callback.FailureCallback
            public void onSuccess(String result) {
            }

            @Override // app.callback.FailureCallback
            public void onError(int code, String msg) {
                if (AlbumBridge.this.view != null) {
                    ((MessageView) AlbumBridge.this.view).animateView(view, postId);
                }
            }
        });
    }

    /**
     * As with unlikePost, only the error path touches the view, calling hideView with the same
     * view and id that were passed in; success is silent.
     */
    public void likePost(Activity activity, final View view, final long postId) {
        ((CallPresenter) this.presenter).likePost(activity, postId, new FailureCallback() { // from class: app.presenter.AlbumBridge.3
            @Override // app.callback.FailureCallback
            public void onSuccess(String result) {
            }

            @Override // app.callback.FailureCallback
            public void onError(int code, String msg) {
                if (AlbumBridge.this.view != null) {
                    ((MessageView) AlbumBridge.this.view).hideView(view, postId);
                }
            }
        });
    }

    /**
     * On failure the error text is discarded and an empty string is sent with FALSE, so the view
     * never receives the error message here, unlike the other methods in this class.
     */
    public void loadPostPage(String path, final int offset) {
        ((CallPresenter) this.presenter).loadPostPage(path, offset, new FailureCallback() { // from class: app.presenter.AlbumBridge.4
            @Override // app.callback.FailureCallback
            public void onSuccess(String result) {
                if (AlbumBridge.this.view != null) {
                    ((MessageView) AlbumBridge.this.view).showResult(Boolean.TRUE, result);
                }
            }

            @Override // app.callback.FailureCallback
            public void onError(int code, String msg) {
                if (AlbumBridge.this.view != null) {
                    ((MessageView) AlbumBridge.this.view).showResult(Boolean.FALSE, "");
                }
            }
        });
    }

    /**
     * The position is not sent to the presenter; it is carried only through the callback so that
     * showStatus can tell which item the result belongs to.
     */
    public void translate(String text, final int position) {
        ((CallPresenter) this.presenter).translate(text, new FailureCallback() { // from class: app.presenter.AlbumBridge.5
            @Override // app.callback.FailureCallback
            public void onSuccess(String result) {
                if (AlbumBridge.this.view != null) {
                    ((MessageView) AlbumBridge.this.view).showStatus(true, result, position);
                }
            }

            @Override // app.callback.FailureCallback
            public void onError(int code, String msg) {
                if (AlbumBridge.this.view != null) {
                    ((MessageView) AlbumBridge.this.view).showStatus(false, msg, position);
                }
            }
        });
    }

    /**
     * The reverse of likePost and unlikePost: success shows the returned text as a toast and the error
     * callback is empty, so failures give the user no feedback from this class.
     */
    public void sendGift(Activity activity, int giftId, int number, long toUserId, int backpack) {
        ((CallPresenter) this.presenter).sendGift(activity, giftId, number, toUserId, backpack, new FailureCallback() { // from class: app.presenter.AlbumBridge.6
            @Override // app.callback.FailureCallback
            public void onSuccess(String result) {
                if (AlbumBridge.this.view != null) {
                    ((MessageView) AlbumBridge.this.view).showToast(result);
                }
            }

            @Override // app.callback.FailureCallback
            public void onError(int code, String msg) {
            }
        });
    }

    /**
     * The requested follow flag and the position are echoed to showDialog on both outcomes, so the
     * view receives the requested value, not a value confirmed by the call.
     */
    public void setFollowed(final long userId, final boolean follow, final int position) {
        ((CallPresenter) this.presenter).setFollowed(userId, follow, new FailureCallback() { // from class: app.presenter.AlbumBridge.7
            @Override // app.callback.FailureCallback
            public void onSuccess(String result) {
                if (AlbumBridge.this.view != null) {
                    ((MessageView) AlbumBridge.this.view).showDialog(true, result, follow, position);
                }
            }

            @Override // app.callback.FailureCallback
            public void onError(int code, String msg) {
                if (AlbumBridge.this.view != null) {
                    ((MessageView) AlbumBridge.this.view).showDialog(false, msg, follow, position);
                }
            }
        });
    }
}
