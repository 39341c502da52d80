// Stand-in for the NetEase IM SDK: the pending result of an IM request; the callback runs on the main
// thread, also when the result was ready before it was set.
package com.netease.nimlib.sdk;

public interface InvocationFuture<T> {
    void setCallback(RequestCallback<T> callback);
}
