/*
 * Handles the room screen's gift requests, handing both to the GiftSender singleton: one fetches
 * the gift map, the other sends a gift as a query string.
 */
package app.api;

import android.app.Activity;

import app.callback.FailureCallback;
import app.callback.ResultCallback;
import app.callback3.RoomPresenter;
import app.mvp.EmptyPresenterLifecycle;
import io.reactivex.disposables.Disposable;

public class ChatApi extends EmptyPresenterLifecycle implements RoomPresenter {
    @Override
    public Disposable requestGiftMap(ResultCallback callback) {
        // Returns GiftSender's Disposable unchanged, so the caller holds it and can dispose it.
        return GiftSender.INSTANCE.requestGiftMap(callback);
    }

    @Override
    public void sendGift(Activity activity, int giftId, int count, long userId, int backpack, FailureCallback callback) {
        // Builds the same unencoded query string as GiftApi.sendGift, e.g.
        // "giftId=1&number=1&toUserId=9&backpack=0".
        String format = "giftId=" + giftId + "&number=" + count + "&toUserId=" + userId + "&backpack=" + backpack;
        GiftSender.INSTANCE.sendGift(activity, format, callback);
    }
}
