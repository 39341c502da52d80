/*
 * Gift requests: the gift map call returns a Disposable the caller can dispose to drop the result,
 * and sending a gift reports failure through its callback.
 */
package app.callback3;

import android.app.Activity;

import app.callback.FailureCallback;
import app.callback.ResultCallback;
import app.mvp.PresenterLifecycle;

import io.reactivex.disposables.Disposable;

public interface RoomPresenter extends PresenterLifecycle {
    Disposable requestGiftMap(ResultCallback resultCallback);

    void sendGift(Activity activity,int giftId,int number, long toUserId, int backpack, FailureCallback failureCallback);
}
