/*
 * Manages one shared loading dialog held in a static field. Each show cancels a dialog that is
 * still showing, then builds a new one and shows it. dismissLoading and release both close the
 * dialog, and release also drops the reference.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import widget.LoadingDialog;

public class LoadingDialogUtils {
    public static LoadingDialog loadingDialog;

    public static void showLoading(Context context) {
        // Passes a null message, so the dialog falls back to the default text.
        showLoadingWithMessage(context, null);
    }

    public static void showLoadingWithMessage(Context context, final String message) {
        // Dialogs shown through this path are not cancelable.
        showLoadingDialog(context, message, false);
    }

    public static void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public static void showLoadingDialog(final Context context, final String message, final Boolean cancelable) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.cancel();
        }
        // A finishing activity gets no new dialog, although any previous dialog has already been
        // cancelled above.
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                return;
            }
        }
        loadingDialog = new LoadingDialog(context, cancelable);
        if (TextUtils.isEmpty(message)) {
            // A null or empty message falls back to a fixed default text.
            loadingDialog.setMessage("加载中...");
        } else {
            loadingDialog.setMessage(message);
        }
        loadingDialog.show();
    }


    public static void release() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
    }
}
