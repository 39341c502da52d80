/*
 * Presenter for a chat history screen that forwards gift sending and gift-map loading to the API
 * object it gets from the base class, then reports results to the ChatHistoryView. Each callback
 * checks view for null first, so a result that arrives with no view attached is dropped.
 */
package app.presenter;

import android.app.Activity;
import app.api.ChatApi;
import app.callback.FailureCallback;
import app.callback.ResultCallback;
import app.callback3.ChatHistoryView;
import app.callback3.RoomPresenter;
import app.mvp.BasePresenter;

import java.util.Map;

public class ListPresenter extends BasePresenter<RoomPresenter, ChatHistoryView> {

    public ListPresenter(ChatHistoryView view) {
        super(new ChatApi(), view);
    }


    /**
     * All five arguments go to sendGift unchanged, and only success reaches the view: the returned
     * string is shown as a message.
     */
    public void sendGift(Activity activity, int giftId, int number, long toUserId, int backpack) {
        presenter.sendGift(activity, giftId, number, toUserId, backpack, new FailureCallback() {
            @Override
            public void onSuccess(String url) {
                if (view != null) {
                    view.showMessage(url);
                }
            }

            @Override
            public void onError(int code, String error) {
                // #ignore error
            }
        });
    }

    public void requestGiftMap() {
        //请求
        addDisposable(presenter.requestGiftMap(new ResultCallback() {
            @Override
            public void onSuccess(Map<String, String> ticket) {
                if (view != null) {
                    view.updateHistory(true, ticket);
                }
            }

            @Override
            public void onError(int code, String error) {
                if (view != null) {
                    // On failure the view gets false with a null map, so updateHistory must accept
                    // null.
                    view.updateHistory(false, null);
                }
            }
        }));
    }
}
