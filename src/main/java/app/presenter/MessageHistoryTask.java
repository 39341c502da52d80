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

/**
 * Presenter for the chat message list: each request sends its result to one MessageListCallback
 * method, and caller arguments such as flags or indexes are captured and echoed back unchanged.
 */
public class MessageHistoryTask extends BasePresenter<ChatCallback, MessageListCallback> {

    public MessageHistoryTask(MessageListCallback messageListCallback) {
        super(new ImApiImpl(), messageListCallback);
    }

    /**
     * The flag z is not used by the request; it is returned with the result through onUpdate so
     * the caller can tell which fetch it belongs to.
     */
    public void fetchByAccount(String str, boolean z) {
        RequestUtils.fetchByAccount(str, new FailureCallback() {
            @Override
            public void onError(int i, String str) {
                // A null view means the result arrives after detach, and it is ignored.
                if (getCallbackJ(MessageHistoryTask.this) != null) {
                    ((MessageListCallback) getCallbackL(MessageHistoryTask.this)).onUpdate(false, str, z);
                }
            }

            @Override
            public void onSuccess(String str) {
                if (getCallbackG(MessageHistoryTask.this) != null) {
                    ((MessageListCallback) getCallbackI(MessageHistoryTask.this)).onUpdate(true, str, z);
                }
            }
        });
    }

    /**
     * A failed request gives no callback at all, so a caller waiting on onNotify gets nothing on
     * error.
     */
    public void fetchWithFlag(String account, boolean flag) {
        RequestUtils.fetchNotice(account, new FailureCallback() {
            @Override
            public void onError(int i, String str) {
            }

            @Override
            public void onSuccess(String str) {
                if (getCallbackK(MessageHistoryTask.this) != null) {
                    ((MessageListCallback) getCallbackM(MessageHistoryTask.this)).onNotify(str, flag);
                }
            }
        });
    }

    /**
     * Although named fetchList, this reports through onLoginResult rather than onMessages.
     */
    public void fetchList() {
        RequestUtils.requestData(new FailureCallback() {
            @Override
            public void onError(int i, String str) {
                if (getCallbackU(MessageHistoryTask.this) != null) {
                    ((MessageListCallback) getCallbackW(MessageHistoryTask.this)).onLoginResult(false, str);
                }
            }

            @Override
            public void onSuccess(String str) {
                if (getCallbackT(MessageHistoryTask.this) != null) {
                    ((MessageListCallback) getCallbackS(MessageHistoryTask.this)).onLoginResult(true, str);
                }
            }
        });
    }

    public void fetchMap() {
        // Only this request is registered with addDisposable, so only it is tied to the
        // presenter's disposable tracking; the others are not.
        addDisposable(RequestUtils.fetchExtras(new ResultCallback() {
            @Override
            public void onError(int i, String str) {
                // On error the map passed on is null, not an empty map, so onExtras must check the
                // flag before reading it.
                if (getCallbackV(MessageHistoryTask.this) != null) {
                    ((MessageListCallback) getCallbackX(MessageHistoryTask.this)).onExtras(false, null);
                }
            }

            @Override
            public void onSuccess(Map<String, String> map) {
                if (getCallbackH(MessageHistoryTask.this) != null) {
                    ((MessageListCallback) getCallbackP(MessageHistoryTask.this)).onExtras(true, map);
                }
            }
        }));
    }

    /**
     * The arguments are passed to RequestUtils.queryMessages unchanged, and no error path is wired
     * here.
     */
    public void queryMessages(IMMessage iMMessage, QueryDirectionEnum queryDirectionEnum, int i, boolean z) {
        RequestUtils.queryMessages(iMMessage, queryDirectionEnum, i, z, new MessageCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onMessages(List<IMMessage> list) {
                if (getCallbackB(MessageHistoryTask.this) != null) {
                    ((MessageListCallback) getCallbackC(MessageHistoryTask.this)).onMessages(list);
                }
            }
        });
    }

    /**
     * The index is handed back through onSyncResult so the caller can match the result to the item
     * that asked for it.
     */
    public void fetchAt(String str, int index) {
        RequestUtils.fetchAt(str, new FailureCallback() {
            @Override
            public void onError(int i, String str) {
                if (getCallbackR(MessageHistoryTask.this) != null) {
                    ((MessageListCallback) getCallbackN(MessageHistoryTask.this)).onSyncResult(false, str, index);
                }
            }

            @Override
            public void onSuccess(String str) {
                if (getCallbackO(MessageHistoryTask.this) != null) {
                    ((MessageListCallback) getCallbackQ(MessageHistoryTask.this)).onSyncResult(true, str, index);
                }
            }
        });
    }

    /**
     * The int i is echoed back through onRefresh; i2 only goes to the request itself.
     */
    public void startActivityRequest(Activity context, String str, int i, int i2) {
        RequestUtils.startActivityRequest(context, str, i, i2, new FailureCallback() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                // On failure an empty string is sent instead of the error message, and the error
                // code is dropped.
                if (getCallbackE(MessageHistoryTask.this) != null) {
                    ((MessageListCallback) getCallbackF(MessageHistoryTask.this)).onRefresh(false, "", i);
                }
            }

            @Override
            public void onSuccess(String extra) {
                if (getCallbackA(MessageHistoryTask.this) != null) {
                    ((MessageListCallback) getCallbackD(MessageHistoryTask.this)).onRefresh(true, extra, i);
                }
            }
        });
    }

    // Accessors for the attached view, used by the anonymous callbacks.
    public static LoadingView getCallbackA(MessageHistoryTask messageHistoryTask) {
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
