/*
 * Returns the device IMEI from TelephonyManager. It returns null on API 29 and later, when the
 * service is missing, or when the call throws, for example a SecurityException without phone-state
 * permission.
 */
package app.utils;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.base.common.base.BaseApplication;

public class DeviceUtils {

    public static String getImei() {

        if (Build.VERSION.SDK_INT >= 29) {
            return null;
        }

        TelephonyManager tm;
        try {
            tm = (TelephonyManager) BaseApplication.getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
            if (tm == null) {
                return null;
            }

            return tm.getImei();
        } catch (Exception e) {
            // 无法读取时返回 null
        }
        return null;
    }
}
