/*
 * Relays chat-screen requests from a MessageListCallback view to a new ImApiImpl, which the
 * constructor hands to BasePresenter. Each public method calls one model method and passes it an
 * anonymous callback. When the model answers, that callback checks the inherited view field for
 * null and then calls one MessageListCallback method with a success flag and the model's data.
 * Some methods also pass back a value the caller supplied, captured by the closure, such as a
 * boolean, an index or an int. Error handling differs per method: the view may get the error text,
 * an empty string, a null map, or no call at all.
 */
package app.presenter;

import android.app.Activity;

import app.api.ImApiImpl;
import app.callback.FailureCallback;
import app.callback.MessageCallback;
import app.callback.ResultCallback;
import app.callback3.ChatCallback;
import app.callback3.MessageListCallback;
import app.mvp.BasePresenter;
import app.mvp.LoadingView;

import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;

import java.util.List;
import java.util.Map;

public class MessageHistoryTask extends BasePresenter<ChatCallback, MessageListCallback> {

    public MessageHistoryTask(MessageListCallback messageListCallback) {
        super(new ImApiImpl(), messageListCallback);
    }

    /**
     * The flag z is not used by the request; it is returned with the result through onPriceResult so
     * the caller can tell which fetch it belongs to.
     */
    public void requestPrice(String str, boolean z) {
        // The request text goes to the model's sendMessage. Inside the callback the parameter str
        // shadows the method's own str, so onPriceResult receives the model's answer or error
        // text, not the original request string.
        presenter.sendMessage(str, new FailureCallback() {
            @Override
            public void onError(int i, String str) {
                // The numeric error code i is not forwarded; only the flag, the model's text and z
                // reach the view.
                if (getCallbackJ(MessageHistoryTask.this) != null) {
                    ((MessageListCallback) getCallbackL(MessageHistoryTask.this)).onPriceResult(false, str, z);
                }
            }

            @Override
            public void onSuccess(String str) {
                if (getCallbackG(MessageHistoryTask.this) != null) {
                    ((MessageListCallback) getCallbackI(MessageHistoryTask.this)).onPriceResult(true, str, z);
                }
            }
        });
    }

    /**
     * A failed request gives no callback at all, so a caller waiting on onUserInfoResult gets nothing on
     * error.
     */
    public void requestUserInfo(String account, boolean flag) {
        // account is handed to the model's markRead. flag does not go to the model; it comes back
        // only on the success path.
        presenter.markRead(account, new FailureCallback() {
            @Override
            public void onError(int i, String str) {
            }

            @Override
            public void onSuccess(String str) {
                if (getCallbackK(MessageHistoryTask.this) != null) {
                    ((MessageListCallback) getCallbackM(MessageHistoryTask.this)).onUserInfoResult(str, flag);
                }
            }
        });
    }

    /**
     * This reports through onCouponResult.
     */
    public void requestCallCoupon() {
        // The model's onLoad takes no request data here. The view gets false with the error text,
        // or true with the success string.
        presenter.onLoad(new FailureCallback() {
            @Override
            public void onError(int i, String str) {
                if (getCallbackU(MessageHistoryTask.this) != null) {
                    ((MessageListCallback) getCallbackW(MessageHistoryTask.this)).onCouponResult(false, str);
                }
            }

            @Override
            public void onSuccess(String str) {
                if (getCallbackT(MessageHistoryTask.this) != null) {
                    ((MessageListCallback) getCallbackS(MessageHistoryTask.this)).onCouponResult(true, str);
                }
            }
        });
    }

    public void requestGiftList() {
        // Only this request passes the model's return value to addDisposable; the other methods
        // keep nothing from their model calls.
        addDisposable(presenter.createSession(new ResultCallback() {
            @Override
            public void onError(int i, String str) {
                // On error the map passed on is null, not an empty map, so onGiftDataResult must check the
                // flag before reading it.
                if (getCallbackV(MessageHistoryTask.this) != null) {
                    ((MessageListCallback) getCallbackX(MessageHistoryTask.this)).onGiftDataResult(false, null);
                }
            }

            // The map from the model is handed to the view as is, without copying or filtering in
            // this class.
            @Override
            public void onSuccess(Map<String, String> map) {
                if (getCallbackH(MessageHistoryTask.this) != null) {
                    ((MessageListCallback) getCallbackP(MessageHistoryTask.this)).onGiftDataResult(true, map);
                }
            }
        }));
    }

    /**
     * The arguments are passed to the model's queryMessages unchanged, and no error path is wired
     * here.
     */
    public void loadHistory(IMMessage iMMessage, QueryDirectionEnum queryDirectionEnum, int i, boolean z) {
        // All four query arguments go straight to the model. The callback is the only part this
        // class adds.
        presenter.queryMessages(iMMessage, queryDirectionEnum, i, z, new MessageCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onMessages(List<IMMessage> list) {
                // The list arrives at onHistoryLoaded exactly as the model gave it. If the view
                // field is null, the list is dropped.
                if (getCallbackB(MessageHistoryTask.this) != null) {
                    ((MessageListCallback) getCallbackC(MessageHistoryTask.this)).onHistoryLoaded(list);
                }
            }
        });
    }

    /**
     * The index is handed back through onTranslateResult so the caller can match the result to the item
     * that asked for it.
     */
    public void translate(String str, int index) {
        // The text goes to the model's loadMessages. As in requestPrice, the callback's str
        // parameter shadows the input, so onTranslateResult receives the model's result or error
        // text.
        presenter.loadMessages(str, new FailureCallback() {
            @Override
            public void onError(int i, String str) {
                if (getCallbackR(MessageHistoryTask.this) != null) {
                    ((MessageListCallback) getCallbackN(MessageHistoryTask.this)).onTranslateResult(false, str, index);
                }
            }

            @Override
            public void onSuccess(String str) {
                if (getCallbackO(MessageHistoryTask.this) != null) {
                    ((MessageListCallback) getCallbackQ(MessageHistoryTask.this)).onTranslateResult(true, str, index);
                }
            }
        });
    }

    /**
     * The int i is echoed back through onGiftSendResult; i2 only goes to the request itself.
     */
    public void sendGift(Activity context, String str, int i, int i2) {
        // All four inputs, the Activity, str, i and i2, go to the model's openGallery in that
        // order.
        presenter.openGallery(context, str, i, i2, new FailureCallback() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                // The error code and message are both dropped. The view gets false, an empty
                // string and the echoed i, so every failure looks the same.
                if (getCallbackE(MessageHistoryTask.this) != null) {
                    ((MessageListCallback) getCallbackF(MessageHistoryTask.this)).onGiftSendResult(false, "", i);
                }
            }

            @Override
            public void onSuccess(String extra) {
                // On success the model's string travels with the same i the caller supplied,
                // letting the view pair the answer with its request.
                if (getCallbackA(MessageHistoryTask.this) != null) {
                    ((MessageListCallback) getCallbackD(MessageHistoryTask.this)).onGiftSendResult(true, extra, i);
                }
            }
        });
    }

    // Accessors for the attached view, used by the anonymous callbacks.
    public static LoadingView getCallbackA(MessageHistoryTask messageHistoryTask) {
        // All 24 accessors, A through X, return the same view field. A callback that checks one
        // letter and casts another reads a single value twice.
        return messageHistoryTask.view;
    }

    public static LoadingView getCallbackB(MessageHistoryTask messageHistoryTask) {
        return messageHistoryTask.view;
    }

    public static LoadingView getCallbackC(MessageHistoryTask messageHistoryTask) {
        return messageHistoryTask.view;
    }

    public static LoadingView getCallbackD(MessageHistoryTask messageHistoryTask) {
        return messageHistoryTask.view;
    }

    public static LoadingView getCallbackE(MessageHistoryTask messageHistoryTask) {
        return messageHistoryTask.view;
    }

    public static LoadingView getCallbackF(MessageHistoryTask messageHistoryTask) {
        return messageHistoryTask.view;
    }

    public static LoadingView getCallbackG(MessageHistoryTask messageHistoryTask) {
        return messageHistoryTask.view;
    }

    public static LoadingView getCallbackH(MessageHistoryTask messageHistoryTask) {
        return messageHistoryTask.view;
    }

    public static LoadingView getCallbackI(MessageHistoryTask messageHistoryTask) {
        return messageHistoryTask.view;
    }

    public static LoadingView getCallbackJ(MessageHistoryTask messageHistoryTask) {
        return messageHistoryTask.view;
    }

    public static LoadingView getCallbackK(MessageHistoryTask messageHistoryTask) {
        return messageHistoryTask.view;
    }

    public static LoadingView getCallbackL(MessageHistoryTask messageHistoryTask) {
        return messageHistoryTask.view;
    }

    public static LoadingView getCallbackM(MessageHistoryTask messageHistoryTask) {
        return messageHistoryTask.view;
    }

    public static LoadingView getCallbackN(MessageHistoryTask messageHistoryTask) {
        return messageHistoryTask.view;
    }

    public static LoadingView getCallbackO(MessageHistoryTask messageHistoryTask) {
        return messageHistoryTask.view;
    }

    public static LoadingView getCallbackP(MessageHistoryTask messageHistoryTask) {
        return messageHistoryTask.view;
    }

    public static LoadingView getCallbackQ(MessageHistoryTask messageHistoryTask) {
        return messageHistoryTask.view;
    }

    public static LoadingView getCallbackR(MessageHistoryTask messageHistoryTask) {
        return messageHistoryTask.view;
    }

    public static LoadingView getCallbackS(MessageHistoryTask messageHistoryTask) {
        return messageHistoryTask.view;
    }

    public static LoadingView getCallbackT(MessageHistoryTask messageHistoryTask) {
        return messageHistoryTask.view;
    }

    public static LoadingView getCallbackU(MessageHistoryTask messageHistoryTask) {
        return messageHistoryTask.view;
    }

    public static LoadingView getCallbackV(MessageHistoryTask messageHistoryTask) {
        return messageHistoryTask.view;
    }

    public static LoadingView getCallbackW(MessageHistoryTask messageHistoryTask) {
        return messageHistoryTask.view;
    }

    public static LoadingView getCallbackX(MessageHistoryTask messageHistoryTask) {
        return messageHistoryTask.view;
    }
}
