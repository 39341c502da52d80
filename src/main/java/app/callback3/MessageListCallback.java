package app.callback3;

import app.mvp.LoadingView;

import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;
import java.util.Map;

/**
 * View contract for NIM message list events: sync, login, extras, updates and refreshes.
 */
public interface MessageListCallback extends LoadingView {
    void onSyncResult(boolean success, String message, int result);

    void onLoginResult(boolean success, String message);

    void onExtras(boolean success, Map<String, String> result);

    void onUpdate(boolean success, String message, boolean result);

    /**
     * Receives a list of IMMessage instances to show.
     */
    void onMessages(List<IMMessage> list);

    /**
     * length is an int count reported with the refresh outcome.
     */
    void onRefresh(boolean success, String message, int length);

    void onNotify(String content, boolean flag);
}
