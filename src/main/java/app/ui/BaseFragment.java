/*
 * Base fragment for presenter-driven screens that also receive EventBus events. onCreateView
 * inflates the layout, creates the presenter, registers with EventBus when useEventBus allows, and
 * calls initViews. onViewCreated then runs bindViews and initData, and onDestroy tears down both
 * presenter and subscription. The static helpers decide whether a context still has a live
 * activity; the loading dialogs here and the image loaders rely on them.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.event.Event;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import app.mvp.BasePresenter;
import app.mvp.LoadingView;
import app.util.DisplayUtils;
import app.util.LoadingDialogUtils;

import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseFragment<P extends BasePresenter> extends Fragment implements LoadingView {
    public P presenter;

    /**
     * A null context, or one that leads to no Activity (such as an application context), counts as
     * destroyed. Below API 17 isDestroyed is missing, so isFinishing is checked instead.
     */
    public static boolean isActivityDestroyed(Context context) {
        if (context == null) {
            return true;
        }
        Activity activityFromContext = getActivityFromContext(context);
        if (activityFromContext == null) {
            return true;
        }
        if (Build.VERSION.SDK_INT > 16) {
            return activityFromContext.isDestroyed();
        }
        return activityFromContext.isFinishing();
    }

    public static Activity getActivityFromContext(Context context) {
        if (context == null) {
            return null;
        }
        if (context instanceof Activity) {
            return (Activity) context;
        }
        // Walks the ContextWrapper chain through base contexts until it reaches an Activity or a
        // context that is not a wrapper.
        if (context instanceof ContextWrapper) {
            return getActivityFromContext(((ContextWrapper) context).getBaseContext());
        }
        return null;
    }

    public int resolveThemeAttribute(int i) {
        TypedValue typedValue = new TypedValue();
        // Returns -1 when the attribute is not found, so callers cannot tell that apart from an
        // attribute whose data is -1.
        return getContext().getTheme().resolveAttribute(i, typedValue, true) ? typedValue.data : -1;
    }

    @Override
    public void hideLoading() {
        LoadingDialogUtils.dismissLoading();
    }

    public void navigateTo(Class<?> cls, Bundle bundle) {
        ActivityNavigator.startIfAlive(getActivity(), cls, bundle);
    }

    public void navigateTo(Class<?> cls) {
        // Unlike the Bundle overload, this does not check the activity first.
        ActivityNavigator.start(getActivity(), cls);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onComingEvent(Event event) {
        // Exceptions from handleEvent are printed here instead of reaching EventBus.
        try {
            handleEvent(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(getLayoutId(), viewGroup, false);
        this.presenter = createPresenter();
        // onCreateView can run again for the same fragment, and EventBus throws on a second
        // registration, hence the isRegistered check.
        if (useEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initViews(inflate);
        return inflate;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        P p = this.presenter;
        if (p != null) {
            p.destroy();
            this.presenter = null;
        }
        // Registration lasts until onDestroy, so handleEvent can still run after onDestroyView.
        if (useEventBus() && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        bindViews(view);
        initData();
    }

    @Override
    public void showLoading(int i) {
        // No loading dialog is shown once the host activity is gone.
        if (isActivityDestroyed(getActivity())) {
            return;
        }
        LoadingDialogUtils.showLoadingWithMessage(getContext(), DisplayUtils.getStringValue(getContext(), i));
    }

    @Override
    public void showLoading(String message) {
        if (isActivityDestroyed(getActivity())) {
            return;
        }
        LoadingDialogUtils.showLoadingWithMessage(getContext(), message);
    }

    public abstract P createPresenter();

    public abstract int getLayoutId();

    public abstract void initData();

    public abstract void initViews(View view);

    public void bindViews(View view) {
    }

    public boolean useEventBus() {
        return true;
    }

    public void handleEvent(Event event) throws Exception {
    }

    @Override
    public FragmentActivity getContext() {
        return getActivity();
    }
}
