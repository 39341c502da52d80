/*
 * Switches the status bar to dark icons on a light background. Two vendor window flags are set
 * through reflection, and on API 23 or later the platform light-status-bar flag is set on the
 * decor view. Each reflective step runs inside a try that swallows any exception, so on devices
 * without those classes or fields nothing changes.
 */
package app.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import resource.ViewIds;

public class StatusBarUtils {

    /**
     * Shows the status bar with dark text and icons
     *
     * @param activity The Activity to display
     */
    @TargetApi(23)
    public static void setLightStatusBar(Activity activity) {
        StatusBarUtils.setMiuiStatusBarDarkMode(activity, true);
        StatusBarUtils.setMeizuStatusBarDarkIcon(activity, true);

        if (Build.VERSION.SDK_INT >= 23) {
            // Mobile phone system for 6.0
            View decorView = activity.getWindow().getDecorView();
            // Also sets LAYOUT_FULLSCREEN so content lays out under the status bar; this call
            // replaces any visibility flags set earlier.
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    public static void setMiuiStatusBarDarkMode(Activity activity, boolean darkmode) {
        Class<? extends Window> clazz = activity.getWindow().getClass();
        try {
            int darkModeFlag = 0;
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            darkModeFlag = field.getInt(layoutParams);
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            extraFlagField.invoke(activity.getWindow(), darkmode ? darkModeFlag : 0, darkModeFlag);
        } catch (Exception e) {
        }
    }

    public static void setMeizuStatusBarDarkIcon(Activity activity, boolean dark) {
        try {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            // The flag constant is a static field, so it is read with a null instance; the
            // per-window flags come from this window's attributes.
            int bit = darkFlag.getInt(null);
            int value = meizuFlags.getInt(lp);
            // Setting ORs the bit in and clearing masks it out, leaving other bits alone: value
            // 0b0100 with bit 0b0010 becomes 0b0110.
            if (dark) {
                value |= bit;
            } else {
                value &= ~bit;
            }
            meizuFlags.setInt(lp, value);
            // The attributes must be written back for the change to reach the window.
            activity.getWindow().setAttributes(lp);
        } catch (Exception e) {
        }
    }


    /**
     * View ids.
     */
    public static final int fakeStatusBarViewId = ViewIds.statusbarutil_fake_status_bar_view;
    public static final int translucentViewId = ViewIds.statusbarutil_translucent_view;



}
