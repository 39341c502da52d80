/*
 * Static request helpers, several of which add side effects around the reply. They cache the
 * notify settings, vibrate on a successful like or greeting, and on a failed greeting show a
 * recharge dialog, an auth dialog or a toast. The only shared state is the one RechargeDialog kept
 * in DialogHolder and reached through getRechargeDialog. Each helper builds one HttpRequest and
 * forwards the outcome to the FailureCallback, with its extra step placed before or after that
 * call.
 */
package app.api;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import app.callback.FailureCallback;
import app.callback2.ErrorListener;
import app.callback2.SuccessListener;
import app.api2.ApiPaths;
import app.dialog.ClickAuthDialog;
import app.dialog.RechargeDialog;
import app.util.DisplayUtils;
import app.util.PreferenceUtils;
import app.util.StringUtils;
import app.util.ToastUtils;
import app.utils.CacheKeys;
import app.utils.JsonHelper;
import app.utils.VibrateHelper;
import com.zalronor.fantas.mvp.bean.BaseBean;
import com.zalronor.fantas.mvp.ui.activity.FanEditAvatarActivity;
import http.HttpRequest;

public class UserRepository {
    
    public static void loadNotifySettings(final FailureCallback callback) {
        HttpRequest request = HttpRequest.builder().setUrl(ApiPaths.notifSettingPath).setCallback(new SuccessListener() {
            @Override
            public void onSuccess(String response) {
                // The callback runs before the response is cached under imMessageKey, so if the
                // callback throws, the cache write is skipped.
                callback.onSuccess(response);
                PreferenceUtils.putString2(CacheKeys.getInstance().imMessageKey(), response);
            }
        }).setListener(new ErrorListener() {
            @Override
            public void onError(int code, String message) {
                callback.onError(code, message);
            }
        }).build();
        request.get();
    }
    
    /**
     * Always returns the same RechargeDialog, because DialogHolder creates one instance when that
     * class is first used.
     */
    public static RechargeDialog getRechargeDialog() {
        return DialogHolder.getInstance();
    }
    
    public static void unlikePost(long postId, final FailureCallback callback) {
        // Uses the same URL as likePost, but sends a DELETE instead of a POST.
        HttpRequest request = HttpRequest.builder().setUrl(StringUtils.format(ApiPaths.postLikePath, postId)).setCallback(new SuccessListener() {
            @Override
            public void onSuccess(String response) {
                callback.onSuccess(response);
            }
        }).setListener(new ErrorListener() {
            @Override
            public void onError(int code, String message) {
                callback.onError(code, message);
            }
        }).build();
        request.delete();
    }
    
    public static void likePost(final Activity activity, long postId, final FailureCallback callback) {
        HttpRequest request = HttpRequest.builder().setUrl(StringUtils.format(ApiPaths.postLikePath, postId)).setCallback(new SuccessListener() {
            @Override
            public void onSuccess(String response) {
                // Vibration happens before the callback and only on success. A failed like reports
                // the error without vibrating.
                VibrateHelper.vibrate2(activity, 100L);
                callback.onSuccess(response);
            }
        }).setListener(new ErrorListener() {
            @Override
            public void onError(int code, String message) {
                callback.onError(code, message);
            }
        }).build();
        request.post();
    }
    
    /**
     * queryOnly picks the method on one URL: true sends get() and false sends post(). A null value
     * throws NullPointerException when it is unboxed.
     */
    public static void checkIn(Boolean queryOnly, final FailureCallback callback) {
        HttpRequest request = HttpRequest.builder().setUrl(ApiPaths.checkInNewUserPath).setCallback(new SuccessListener() {
            @Override
            public void onSuccess(String response) {
                callback.onSuccess(response);
            }
        }).setListener(new ErrorListener() {
            @Override
            public void onError(int code, String message) {
                callback.onError(code, message);
            }
        }).build();
        if (queryOnly) request.get();
        else request.post();
    }
    
    public static void greetUser(final Activity activity, long userId, final FailureCallback callback) {
        // The form body is "userId=" plus the id, for example "userId=42". Only this request in
        // these files turns the loading display off.
        HttpRequest request = HttpRequest.builder().setUrl(ApiPaths.greetingToUserPath).setFormBody("userId=" + userId).setShowLoading(false).setCallback(new SuccessListener() {
            @Override
            public void onSuccess(String response) {
                VibrateHelper.vibrate2(activity, 100L);
                callback.onSuccess(response);
            }
        }).setListener(new ErrorListener() {
            @Override
            public void onError(int code, String message) {
                // The callback always gets the error first, then at most one branch runs. A
                // payment-required code shows the shared recharge dialog, and a gone code opens
                // ClickAuthDialog, whose action starts FanEditAvatarActivity. Any other code
                // except -1 parses message as JSON into BaseBean and toasts its msg.
                callback.onError(code, message);
                if (BaseBean.isPaymentRequired(code)) {
                    // Because the dialog is one shared fragment, it is shown only when not already
                    // added. The activity must be a FragmentActivity, or the cast throws
                    // ClassCastException.
                    if (!getRechargeDialog().isAdded()) {
                        getRechargeDialog().showNow(((FragmentActivity) activity).getSupportFragmentManager(), RechargeDialog.class.getSimpleName());
                    }
                } else if (BaseBean.isGone(code)) {
                    new ClickAuthDialog(activity, () -> DisplayUtils.startActivity(activity, FanEditAvatarActivity.class)).show();
                } else if (code != -1) {
                    BaseBean bean = JsonHelper.INSTANCE.fromJson(message, BaseBean.class);
                    ToastUtils.showToast(activity, bean.getMsg());
                }
            }
        }).build();
        request.post();
    }
    
    /**
     * Holds the single RechargeDialog, which is created when DialogHolder is initialized, on first
     * access through getRechargeDialog or instance.
     */
    public static final class DialogHolder {
        public static final RechargeDialog instance = new RechargeDialog();
        
        public static RechargeDialog getInstance() {
            return instance;
        }
    }
}
