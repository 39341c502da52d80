/*
 * Shows messages as toasts centered on screen, each built by inflating R.layout.toast_custom and
 * setting the text view ViewIds.tvToastContent. The string-resource overloads resolve the text
 * from the context and delegate to showToastWithDuration with LENGTH_SHORT; showLong alone passes
 * LENGTH_LONG. Only showText keeps its toast in the static field, so the next showText call
 * cancels the previous one first, while showToastWithDuration creates an independent toast on
 * every call.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalronor.fantaslite.R;

import resource.ViewIds;

/**
 * Shows a centered custom toast built from R.layout.toast_custom; a null context is ignored and
 * nothing is shown.
 */
public class ToastUtils {

    /**
     * Shared by all callers and touched only by showText, so rapid showText calls replace one
     * another instead of queueing.
     */
    public static Toast toast = null;

    /**
     * 自定义显示在中间的提示
     */
    public static void showText(Context context, String hint) {
        if (context == null) {
            return;
        }
        // Cancelling before creating the next toast makes a new hint replace the one still on
        // screen rather than wait behind it.
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
        // No setDuration call is made here, so this toast keeps the default duration of a new
        // Toast.
        toast = new Toast(context);
        View view = LinearLayout.inflate(context, R.layout.toast_custom, null);
        ((TextView) view.findViewById(ViewIds.tvToastContent)).setText(hint);//设置提示内容
        toast.setView(view);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * 在Activity容器内弹出toast
     *
     * @param activity
     * @param resId    资源ID
     *                 R.string.stringResId
     */
    public static void showActivityToastRes(Activity activity, int resId) {
        if (activity == null) {
            return;
        }
        // getString throws Resources.NotFoundException for an id that is not a string resource.
        String message = activity.getString(resId);
        showToastWithDuration(activity, message, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, int resId) {
        // The null check comes before getString because the text must be resolved before
        // delegating.
        if (context == null) {
            return;
        }
        String message = context.getString(resId);
        showToastWithDuration(context, message, Toast.LENGTH_SHORT);
    }

    public static void showShort(Context context, String message) {
        showToastWithDuration(context, message, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, String message) {
        showToastWithDuration(context, message, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, String message) {
        showToastWithDuration(context, message, Toast.LENGTH_SHORT);
    }

    /**
     * The int overloads show, showShort and showTip all go through showToast(Context, int), so
     * they share its null check and short duration.
     */
    public static void show(Context context, int resId) {
        showToast(context, resId);
    }

    public static void showShort(Context context, int resId) {
        showToast(context, resId);
    }

    public static void showTip(Context context, int resId) {
        showToast(context, resId);
    }

    public static void showLong(Context context, int resId) {
        if (context == null) {
            return;
        }
        showToastWithDuration(context, context.getString(resId), Toast.LENGTH_LONG);
    }

    public static void showToastWithDuration(Context context, String message, int duration) {
        if (context == null) {
            return;
        }
        // This local toast hides the static field, so toasts shown from here are never cancelled
        // by showText.
        Toast toast = new Toast(context);
        View view = LinearLayout.inflate(context, R.layout.toast_custom, null);
        ((TextView) view.findViewById(ViewIds.tvToastContent)).setText(message);//设置提示内容
        toast.setView(view);
        toast.setGravity(Gravity.CENTER, 0, 0);
        // duration goes straight to Toast.setDuration; within this class it is only LENGTH_SHORT
        // or LENGTH_LONG.
        toast.setDuration(duration);
        toast.show();
    }
}
