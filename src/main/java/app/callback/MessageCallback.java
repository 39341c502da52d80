/*
 * Callback with a start signal, then a delivered list of IMMessage objects.
 */
package app.callback;

import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

public interface MessageCallback {
    void onStart();
    void onMessages(List<IMMessage> list);
}
