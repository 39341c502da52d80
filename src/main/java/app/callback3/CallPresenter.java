package app.callback3;

import android.app.Activity;

import app.callback.FailureCallback;
import app.mvp.PresenterLifecycle;

/**
 * Call actions take a channel id as a long and report failure through the callback.
 */
public interface CallPresenter extends PresenterLifecycle {
    /**
     * The mode and layout values are passed through as given; their meanings are defined
     * elsewhere.
     */
    void startCall(Activity activity, int mode, int layout, long channelId, int userId, FailureCallback failureCallback);

    void joinRoom(Activity activity, long channelId, FailureCallback failureCallback);

    void leaveRoom(long channelId, FailureCallback failureCallback);

    void setRoomMuted(long channelId, boolean muted, FailureCallback failureCallback);

    void rejectCall(String token, FailureCallback failureCallback);

    void queryCallState(FailureCallback failureCallback);

    void sendCallGift(String token, int seatId, FailureCallback failureCallback);
}
