/*
 * Sends the three call-match requests: hang up, pick up and upgrade. Each method builds one
 * HttpRequest with the builder, issues it as a POST, and hands the raw response body, or the error
 * code and message, unchanged to the caller's FailureCallback. The class keeps no state, so the
 * methods can be called in any order.
 */
package app.api;

import app.callback.FailureCallback;
import app.callback2.ErrorListener;
import app.callback2.SuccessListener;
import app.callback3.GiftPresenter;
import app.mvp.EmptyPresenterLifecycle;
import http.HttpRequest;
import app.api2.ApiPaths;

/**
 * Declares no fields; every request is built fresh inside its own method.
 */
public class CallApi extends EmptyPresenterLifecycle implements GiftPresenter {
    @Override
    public void hangUpMatch(long callId, final FailureCallback callback) {
        // The body is a hand-built "callId=<id>" form string. The loading indicator is suppressed
        // here, unlike pickUpMatch.
        HttpRequest.builder().setUrl(ApiPaths.matchHangUpPath).setFormBody("callId=" + callId).setShowLoading(false).setCallback(new SuccessListener() {
            @Override
            public void onSuccess(String str) {
                // The raw response string is passed on unparsed, so reading it is up to the
                // caller.
                callback.onSuccess(str);
            }
        }).setListener(new ErrorListener() {
            @Override
            public void onError(int i, String str) {
                // Error code and message go through as received, with no retry or mapping.
                callback.onError(i, str);
            }
        }).build().post();
    }

    @Override
    public void pickUpMatch(long callId, final FailureCallback callback) {
        // Same form body as hangUpMatch, but it shows the default loading indicator and posts to
        // matchPickUpPath.
        HttpRequest.builder().setUrl(ApiPaths.matchPickUpPath).setFormBody("callId=" + callId).setCallback(new SuccessListener() {
            @Override
            public void onSuccess(String str) {
                callback.onSuccess(str);
            }
        }).setListener(new ErrorListener() {
            @Override
            public void onError(int i, String str) {
                callback.onError(i, str);
            }
        }).build().post();
    }

    /**
     * Sends toUserId and type as two separate request parameters rather than a hand-built body, so
     * toUserId 9 and type 1 become two params instead of one form string.
     */
    @Override
    public void upgradeCall(long toUserId, int type, final FailureCallback callback) {
        // No loading indicator.
        HttpRequest.builder().setUrl(ApiPaths.callUpgradePath).setShowLoading(false).addParam("toUserId", toUserId).addParam("type", type).setCallback(new SuccessListener() {
            @Override
            public void onSuccess(String str) {
                callback.onSuccess(str);
            }
        }).setListener(new ErrorListener() {
            @Override
            public void onError(int i, String str) {
                callback.onError(i, str);
            }
        }).build().post();
    }
}
