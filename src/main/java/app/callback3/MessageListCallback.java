/*
 * View contract extending LoadingView for a chat message list: most callbacks pair a success flag
 * with a message or value, while onHistoryLoaded delivers a list of IMMessage objects.
 */
package app.callback3;

import app.mvp.LoadingView;

import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;
import java.util.Map;

public interface MessageListCallback extends LoadingView {
    void onTranslateResult(boolean success, String message, int result);

    void onCouponResult(boolean success, String message);

    void onGiftDataResult(boolean success, Map<String, String> result);

    void onPriceResult(boolean success, String message, boolean result);

    void onHistoryLoaded(List<IMMessage> list);

    void onGiftSendResult(boolean success, String message, int length);

    void onUserInfoResult(String content, boolean flag);
}
