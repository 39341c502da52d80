/*
 * Relays gift requests to GiftSender: createHandler returns the handle of the gift map request,
 * and onActivityResult sends a gift described by a form string.
 */
package app.api;

import android.app.Activity;

import app.callback.FailureCallback;
import app.callback.ResultCallback;
import app.callback3.ActivityCallback;
import app.mvp.EmptyPresenterLifecycle;
import io.reactivex.disposables.Disposable;

/**
 * 
 * 礼物接口实现类 
 *
 */
public class GiftApiImpl extends EmptyPresenterLifecycle implements ActivityCallback {

    @Override
    public Disposable createHandler(ResultCallback callback) {
        return GiftSender.INSTANCE.requestGiftMap(callback);
    }

    @Override
    public void onActivityResult(Activity thisActivity, int tipIds, int isSingle, long voiceRoomId, int otherScope, FailureCallback callback) {
        // Builds the parameters in this order, unencoded; e.g. 7, 2, 100 and 1 give
        // giftId=7&number=2&callId=100&backpack=1.
        StringBuilder form = new StringBuilder();
        form.append("giftId=");
        form.append(tipIds);
        form.append("&number=");
        form.append(isSingle);
        form.append("&callId=");
        form.append(voiceRoomId);
        form.append("&backpack=");
        form.append(otherScope);
        GiftSender.INSTANCE.sendGift(thisActivity, form.toString(), callback);
    }
}
