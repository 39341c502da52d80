/*
 * Handles chat-screen requests. Most methods make a single HTTP call through HttpRequest and pass
 * the result string, or the error code and message, straight to the caller's FailureCallback.
 * openGallery sends a gift through GiftSender, and queryMessages reads message history from the
 * NetEase NIM SDK. No state is kept between calls, so the methods can be called in any order.
 */
package app.api;

import android.app.Activity;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;

import java.util.List;

import app.callback.FailureCallback;
import app.callback.MessageCallback;
import app.callback.ResultCallback;
import app.callback2.SuccessListener;
import app.callback2.ErrorListener;
import app.callback3.ChatCallback;
import app.mvp.EmptyPresenterLifecycle;
import http.HttpRequest;
import io.reactivex.disposables.Disposable;
import app.api2.ApiPaths;
import app.util.StringUtils;

/**
 * 
 * 聊天接口实现类 
 *
 */
public class ImApiImpl extends EmptyPresenterLifecycle implements ChatCallback {

    /**
     * Returns the subscription handle from GiftSender for the given callback.
     */
    @Override
    public Disposable createSession(ResultCallback callback) {
        return GiftSender.INSTANCE.requestGiftMap(callback);
    }


    /**
     * Makes a GET to callCouponPath with no parameters.
     */
    @Override
    public void onLoad(FailureCallback callback) {

        HttpRequest.builder()
                .setUrl(ApiPaths.callCouponPath)
                .setCallback(new SuccessListener() {
                    @Override
                    public void onSuccess(String result) {
                        callback.onSuccess(result);
                    }
                })
                .setListener(new ErrorListener() {
                    @Override
                    public void onError(int code, String message) {
                        callback.onError(code, message);
                    }
                })
                .build()
                .get();

    }

    /**
     * POSTs json as the text parameter to translatePath.
     */
    @Override
    public void loadMessages(String json, FailureCallback callback) {

        HttpRequest.builder()
                .setUrl(ApiPaths.translatePath)
                .addParam("text", json)
                .setCallback(new SuccessListener() {
                    @Override
                    public void onSuccess(String result) {
                        callback.onSuccess(result);
                    }
                })
                .setListener(new ErrorListener() {
                    @Override
                    public void onError(int code, String message) {
                        callback.onError(code, message);
                    }
                })
                .build()
                .post();

    }

    @Override
    public void openGallery(Activity context, String toUserId, int id, int size, FailureCallback callback) {
        // Builds an unencoded form string; e.g. toUserId u1, id 5 and size 3 give
        // toUserId=u1&giftId=5&number=3. GiftSender then sends it from the given activity.
        StringBuilder form = new StringBuilder();
        form.append("toUserId=");
        form.append(toUserId);
        form.append("&giftId=");
        form.append(id);
        form.append("&number=");
        form.append(size);
        GiftSender.INSTANCE.sendGift(context, form.toString(), callback);
    }


    /**
     * StringUtils.format places json into the pricePath template before the GET, so it becomes
     * part of the URL rather than a query parameter.
     */
    @Override
    public void sendMessage(String json, FailureCallback callback) {

        HttpRequest.builder()
                .setUrl(StringUtils.format(ApiPaths.pricePath, json))
                .setCallback(new SuccessListener() {
                    @Override
                    public void onSuccess(String result) {
                        callback.onSuccess(result);
                    }
                })
                .setListener(new ErrorListener() {
                    @Override
                    public void onError(int code, String message) {
                        callback.onError(code, message);
                    }
                })
                .build()
                .get();
    }

    /**
     * Asks the NIM message service for up to i messages from anchor in direction old, in the order
     * set by asc; the list arrives through the SDK callback.
     */
    @Override
    public void queryMessages(IMMessage anchor, QueryDirectionEnum old, int i, boolean asc, MessageCallback callback) {
        NIMClient.getService(MsgService.class)
                .queryMessageListEx(anchor, old, i, asc)
                .setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                    @Override
                    public void onResult(int code, List<IMMessage> result, Throwable exception) {
                        // Only code 200 with no exception delivers the list; any other outcome
                        // calls onStart, and the caller receives no error code.
                        if (code == 200 && exception == null) {
                            callback.onMessages(result);
                        } else {
                            callback.onStart();
                        }
                    }
                });
    }
   
    /**
     * Like sendMessage, formats json into the userImPath template and makes a GET to it.
     */
    @Override
    public void markRead(String json, FailureCallback callback) {

        HttpRequest.builder()
                .setUrl(StringUtils.format(ApiPaths.userImPath, json))
                .setCallback(new SuccessListener() {
                    @Override
                    public void onSuccess(String result) {
                        callback.onSuccess(result);
                    }
                })
                .setListener(new ErrorListener() {
                    @Override
                    public void onError(int code, String message) {
                        callback.onError(code, message);
                    }
                })
                .build()
                .get();

    }


}
