/*
 * No-op RequestCallback<Void> that discards success, failure codes and exceptions alike.
 */
package request;

import com.netease.nimlib.sdk.RequestCallback;

public class VoidRequestCallback implements RequestCallback<Void> {
    @Override
    public void onSuccess(Void param) {

    }

    @Override
    public void onFailed(int code) {

    }

    @Override
    public void onException(Throwable exception) {

    }
}
