/*
 * Adds two headers to every request that passes through this OkHttp interceptor: a bearer token
 * and a query-string-style payload describing device, channel, app version, OS version, language
 * and region. Both values are cached in static fields: the token is loaded lazily from saved login
 * JSON in preferences, and the payload is assembled once from application and locale data. When a
 * response carries a status that BaseBean.isUnauthorized accepts, the interceptor logs out and, if
 * the main screen is active, posts a switch to the login-type screen onto the UI thread.
 */
package app.auth;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

import com.zalronor.fantas.mvp.application.MyApplication;
import com.zalronor.fantas.mvp.bean.BaseBean;
import com.zalronor.fantas.mvp.bean.LoginBean;
import com.zalronor.fantas.mvp.ui.activity.FanLoginTypeActivity;
import com.zalronor.fantas.mvp.ui.activity.FanMainActivity;

import java.io.IOException;
import java.util.Locale;

import app.ui.ActivityStack;
import app.util.PreferenceUtils;
import app.util.StringUtils;

import app.utils.JsonHelper;
import app.utils.LogoutHelper;
import app.utils.UserHelper;

import okhttp3.Interceptor;
import okhttp3.Response;

public class TokenStore implements Interceptor {
    /**
     * Built on the first getAmorPayload call and reused while non-empty, so a locale or channel
     * change after that does not reach the header until this field is cleared.
     */
    public static String payloadHeader;
    /**
     * getToken reloads from preferences only while this is null or empty, so a new login is picked
     * up only after this field is cleared.
     */
    public static String token;

    /**
     * Uses the DISPLAY-category locale from Android N on and the plain default before. A non-empty
     * ISO3 country is returned and saved; when the locale has no country the saved value is used,
     * and USA when nothing was saved.
     */
    public static String getIso3Country() {
        Locale locale;
        String result;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = Locale.getDefault(Locale.Category.DISPLAY);
        } else {
            locale = Locale.getDefault();
        }

        if (locale.getISO3Country().length() > 0) {
            result = locale.getISO3Country();
            PreferenceUtils.putString2("locale_iso3country", result);
        } else {
            result = PreferenceUtils.getString("locale_iso3country");
            if (StringUtils.isEmpty(result)) {
                result = "USA";
            }
        }
        return result;
    }

    /**
     * Same fallback scheme as getIso3Country but returns Locale.toString, for example en_GB; with
     * no country and nothing saved, a French locale gives fr_US.
     */
    public static String getLocaleInfo() {
        Locale locale;
        String result;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = Locale.getDefault(Locale.Category.DISPLAY);
        } else {
            locale = Locale.getDefault();
        }

        if (locale.getISO3Country().length() > 0) {
            result = locale.toString();
            PreferenceUtils.putString2("locale_info", result);
        } else {
            result = PreferenceUtils.getString("locale_info");
            if (StringUtils.isEmpty(result)) {
                result = locale.getLanguage() + "_US";
            }
        }
        return result;
    }

    public static String getAmorPayload() {
        if (StringUtils.isEmpty(payloadHeader)) {
            // Built only while the cache is empty; the device id and channel go through
            // UserHelper.encode, the other values are inserted as is, and SDK_INT fills the %d
            // slot as an integer.
            payloadHeader = StringUtils.format(
                    "deviceId=%s&channel=%s&appVersion=%s&platform=1&bundleId=%s&osVersion=%d&lang=%s&region=%s&locale=%s",
                    UserHelper.encode(MyApplication.getAppDeviceId()),
                    UserHelper.encode(MyApplication.getChannelName()),
                    MyApplication.getInstance().getAppIdentifier(),
                    "com.example.lite",
                    Build.VERSION.SDK_INT,
                    MyApplication.getLocale().getLanguage(),
                    getIso3Country(),
                    getLocaleInfo()
            );
        }
        return payloadHeader;
    }

    /**
     * Starts the login-type activity and then calls ActivityStack.finishAll; it touches
     * activities, so it has to run on the UI thread, which is why intercept posts it there.
     */
    public static void redirectToLogin(Activity activity) {
        activity.startActivity(new Intent(activity, FanLoginTypeActivity.class));
        ActivityStack.finishAll();
    }

    /**
     * The device-login signing secret is not part of the app's sources; it is read from the
     * fantas.signKey system property and is empty when none is set.
     */
    public static String getSignKey() {
        return System.getProperty("fantas.signKey", "");
    }

    /**
     * Parses the login_user_token preference as a LoginBean only while the cache is empty; when
     * nothing is saved, the JSON has no data or the token is null, the field is left as it was, so
     * the result may still be null or empty.
     */
    public static String getToken() {
        if (StringUtils.isEmpty(token)) {
            String userJson = PreferenceUtils.getString("login_user_token");
            if (userJson != null) {
                LoginBean user = JsonHelper.INSTANCE.fromJson(userJson, LoginBean.class);
                if (user != null && user.getData() != null) {
                    if (user.getData().getToken() != null) {
                        token = user.getData().getToken();
                    }
                }
            }
        }
        return token;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // header() replaces any Authorization or Amor-Payload value the request already had,
        // instead of adding a second one.
        Response response = chain.proceed(chain.request().newBuilder()
                .header("Authorization", "Bearer " + getToken())
                .header("Amor-Payload", getAmorPayload())
                .build());

        // The response is returned unchanged in every case, so the caller still receives the
        // unauthorized status after logout has started.
        if (response.code() != 200) {
            if (BaseBean.isUnauthorized(response.code())) {
                new LogoutHelper().logout2();
                Activity currentActivity = ActivityStack.currentActivity();
                // The redirect needs a current, non-destroyed activity while the main activity is
                // active; intercept can run off the main thread, hence runOnUiThread.
                if (currentActivity != null && !currentActivity.isDestroyed() && ActivityStack.isActive(FanMainActivity.class)) {
                    currentActivity.runOnUiThread(() -> redirectToLogin(currentActivity));
                }
            }
        }
        return response;
    }
}
