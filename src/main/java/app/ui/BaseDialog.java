/*
 * Base for full-width dialogs: onCreate inflates the subclass layout, sizes the window and then
 * calls the initView, initListener and initData hooks in that order. onStart hides the system bars
 * every time the dialog starts.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.zalronor.fantaslite.R;

public abstract class BaseDialog extends Dialog {
    public Activity activity;

    public Window window;

    /**
     * Set when something a dialog shows (such as the gold balance after a gift) has changed and is
     * to be loaded again.
     */
    private static boolean needRefresh;

    public static void setNeedRefresh(boolean refresh) {
        needRefresh = refresh;
    }

    public BaseDialog(Context context) {
        super(context, R.style.MyDialog);
        // The context must be an Activity, or this cast throws.
        activity = (Activity) context;
    }

    private void setupWindow(Bundle bundle) {
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        this.window = window;
        if (window == null) {
            return;
        }
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, with height following the
        // content.
        window.setLayout(-1, -2);
        window.getDecorView().setSystemUiVisibility(8);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The content view is set before the hooks run, so they can look up its views.
        setContentView(getLayoutId());
        setupWindow(bundle);
        initView();
        initListener();
        initData();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Uses the window stored by setupWindow, so it depends on onCreate having found one.
        window.setFlags(1024, 1024);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_IMMERSIVE |
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_FULLSCREEN //隐藏状态栏
        );
    }

    public void initData() {
    }

    public void initView() {
    }

    public abstract int getLayoutId();

    public void initListener() {
    }
}
