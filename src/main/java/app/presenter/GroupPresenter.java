package app.presenter;

import app.api.FollowApi;
import app.callback.FailureCallback;
import app.callback3.StateCallback;
import app.callback3.WalletPresenter;
import app.mvp.BasePresenter;

/**
 * Presenter for another user's profile page: the profile, their post images and received gifts, the
 * viewer's call coupons, and following or blocking the user. Each request hands its result to the
 * attached view when one is present.
 */
public class GroupPresenter extends BasePresenter<WalletPresenter, StateCallback> {

    public GroupPresenter(StateCallback stateCallback) {
        super(new FollowApi(), stateCallback);
    }

    public void blockUser(long userId) {
        presenter.blockUser(userId, new FailureCallback() {
            @Override
            public void onSuccess(String data) {
                if (view != null) {
                    view.onTip(data);
                }
            }

            // A failed block request produces no view call.
            @Override
            public void onError(int code, String message) {

            }
        });
    }

    public void loadReceivedGifts(long userId) {
        presenter.loadReceivedGifts(userId, new FailureCallback() {
            @Override
            public void onSuccess(String data) {
                if (view != null) {
                    view.onDisabled(true, data);
                }
            }

            @Override
            public void onError(int code, String message) {
                if (view != null) {
                    view.onDisabled(false, message);
                }
            }
        });
    }

    public void loadCallCoupons() {
        presenter.loadCallCoupons(new FailureCallback() {
            @Override
            public void onSuccess(String data) {
                if (view != null) {
                    view.onEnabled(true, data);
                }
            }

            @Override
            public void onError(int code, String message) {
                if (view != null) {
                    view.onEnabled(false, message);
                }
            }
        });
    }

    public void loadUserProfile(long userId) {
        presenter.loadUserProfile(userId, new FailureCallback() {
            @Override
            public void onSuccess(String data) {
                if (view != null) {
                    view.onMessage(data);
                }
            }

            // Failures pass the numeric code on to the view as well as the message, unlike the
            // other calls, which send only a success flag and text.
            @Override
            public void onError(int code, String message) {
                if (view != null) {
                    view.onError(code, message);
                }
            }
        });
    }

    public void loadPostImages(long userId) {
        presenter.loadPostImages(userId, new FailureCallback() {
            @Override
            public void onSuccess(String data) {
                if (view != null) {
                    view.setPostImage(true, data);
                }
            }

            @Override
            public void onError(int code, String message) {
                if (view != null) {
                    view.setPostImage(false, message);
                }
            }
        });
    }

    /**
     * The flag shown is the value that was requested, not one read from the response. It is
     * reported only on success, so after a failure the view keeps its previous state.
     */
    public void setFollowed(long userId, final boolean follow) {
        presenter.setFollowed(userId, follow, new FailureCallback() {
            @Override
            public void onSuccess(String data) {
                if (view != null) {
                    view.onFlag(follow);
                }
            }

            // Errors are dropped silently, so the view is never told that the change failed.
            @Override
            public void onError(int code, String message) {

            }
        });
    }
}
