// Stand-in for the NetEase IM SDK: the InvocationFuture behind every request of the stand-in. It is
// completed on the main thread and calls back there, after setCallback if the result came first.
package com.netease.nimlib;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.RequestCallback;

public final class NimFuture<T> implements InvocationFuture<T> {
    private static final int SUCCESS = 200;

    private RequestCallback<T> callback;
    private boolean done;
    private int code;
    private T result;
    private Throwable exception;

    @Override
    public void setCallback(RequestCallback<T> callback) {
        this.callback = callback;
        if (done) {
            NimContext.post(this::deliver);
        }
    }

    public void success(T result) {
        finish(SUCCESS, result, null);
    }

    public void fail(int code) {
        finish(code, null, null);
    }

    public void error(Throwable exception) {
        finish(0, null, exception);
    }

    private void finish(int code, T result, Throwable exception) {
        this.code = code;
        this.result = result;
        this.exception = exception;
        done = true;
        if (callback != null) {
            NimContext.post(this::deliver);
        }
    }

    private void deliver() {
        if (exception != null) {
            callback.onException(exception);
        } else if (code == SUCCESS) {
            callback.onSuccess(result);
        } else {
            callback.onFailed(code);
        }
    }
}
