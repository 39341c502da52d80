/*
 * Base for dialog fragments that follows the fragment lifecycle. onAttach stores the host activity
 * and onCreate applies the dialog style through initStyle. onCreateView inflates the subclass
 * layout, and onViewCreated optionally hides the system bars and then calls initViews,
 * initListeners and initData. The dialog window is captured only in onStart, which the framework
 * runs after onViewCreated, so those hooks see window as null on the first show.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.zalronor.fantaslite.R;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import app.util.JsonParser;

public abstract class BaseDialogFragment extends DialogFragment {
    /**
     * Must be set before onViewCreated to take effect.
     */
    public boolean fullScreen = false;
    public Activity activity;
    public Window window;
    public View rootView;
    /**
     * Recomputed from the window captured in onStart on each configuration change.
     */
    public Integer[] windowInsets;

    public void hideSystemBars() {
        ImmersionBar.with(this).fullScreen(true).hideBar(BarHide.FLAG_HIDE_BAR).init();
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public void setFullScreen(boolean z) {
        fullScreen = z;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must be an Activity, or this cast throws.
        this.activity = (Activity) context;
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        this.windowInsets = JsonParser.getInsets(this.window);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        initStyle(bundle);
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        Dialog onCreateDialog = super.onCreateDialog(bundle);
        // The same style resource serves as window animation and as dialog theme.
        onCreateDialog.getWindow().setWindowAnimations(R.style.MyDialog);
        return onCreateDialog;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(getLayoutId(), viewGroup, false);
        this.rootView = inflate;
        return inflate;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            // Every start makes the dialog cancelable by back press and outside touch, overriding
            // anything set earlier.
            this.window = dialog.getWindow();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        if (isFullScreen()) {
            hideSystemBars();
        }
        initViews();
        initListeners();
        initData();
    }

    public void initStyle(Bundle bundle) {
        // Subclasses override this to pick another style.
        setStyle(0, R.style.MyDialog);
    }

    @Override
    public void show(FragmentManager fragmentManager, String str) {
        // A fragment that is already added is not shown again.
        if (!isAdded()) {
            super.show(fragmentManager, str);
        }
    }

    public void initData() {
    }

    public void initViews() {
    }

    public abstract int getLayoutId();

    public void initListeners() {
    }
}
