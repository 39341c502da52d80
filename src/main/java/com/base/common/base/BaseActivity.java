/*
 * Base screen for subclasses. In onCreate it applies a saved language index and a saved theme,
 * then inflates getLayoutId(), builds the presenter and registers on the default EventBus. It then
 * calls initView, initListener and initData in that order and records itself in ActivityStack.
 * onDestroy undoes this: it destroys the presenter, unregisters from EventBus, releases the
 * loading dialog and leaves the stack. Touch dispatch refreshes the shared static lastTouchTs;
 * while isHindInputMethod is false, it hides the soft keyboard when a press lands outside the
 * focused view. Screenshot blocking follows the app-wide flag kept by BaseApplication.
 */
package com.base.common.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;

import app.mvp.BasePresenter;
import app.mvp.LoadingView;

import app.ui.ActivityNavigator;
import app.ui.ActivityStack;

import app.util.DisplayUtils;
import app.util.KeyboardUtils;
import app.util.LoadingDialogUtils;
import app.util.PreferenceUtils;

import com.zalronor.fantaslite.R;

import com.gyf.immersionbar.ImmersionBar;

import locale.LanguageConfig;
import locale.LocaleContextWrapper;
import locale.LocaleHelper;

import app.event.Event;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActivity<P extends BasePresenter<?, ?>> extends AppCompatActivity
        implements LoadingView {

    /**
     * 最后触摸时间
     */
    public static long lastTouchTs = System.currentTimeMillis();
    /**
     * Set in onCreate from createPresenter() and cleared in onDestroy, so it is null before
     * onCreate and after destruction.
     */
    public P mPresenter;
    /**
     * Preference key for the saved language index; the same key is read in attachBaseContext and
     * in onCreate.
     */
    public String languageType = LanguageConfig.languageKey;
    /**
     * Sentinel and read default: getting it back means no language was chosen, so the system
     * locale is kept.
     */
    public int UNKNOWN_LANGUAGE = LanguageConfig.noLanguageIndex;
    /**
     * When false, onCreate skips setTheme and the activity keeps the theme it already has.
     */
    public boolean isChangeAppTheme = true;

    /**
     * 是否隐藏输入法
     */
    private boolean isHindInputMethod;

    /**
     * Runs before onCreate, so the wrapped locale is in place before any resource is read. The
     * incoming context is used for the preference read when it is present; otherwise the
     * context-free getInt is used.
     */
    @Override
    public void attachBaseContext(Context newBase) {
        int index;
        if (newBase != null) {
            index = PreferenceUtils.getIntWithContext(newBase, languageType, UNKNOWN_LANGUAGE);
        } else {
            index = PreferenceUtils.getInt(languageType, UNKNOWN_LANGUAGE);
        }

        if (index == UNKNOWN_LANGUAGE) {
            super.attachBaseContext(newBase);
        } else {
            super.attachBaseContext(LocaleContextWrapper.wrap(newBase, index));
        }
    }

    @Override
    public BaseActivity<?> getContext() {
        return this;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        lastTouchTs = System.currentTimeMillis();

        if (!isHindInputMethod()) {

            // Only a press (ACTION_DOWN) checks focus and may hide the keyboard; the event then
            // goes through the normal super dispatch.
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                View v = getCurrentFocus();
                if (KeyboardUtils.isTouchOutside(v, ev)) {
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    if (inputMethodManager != null) {
                        // v is the view that had focus when the press arrived; its window token
                        // identifies whose keyboard to hide.
                        inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                }
                return super.dispatchTouchEvent(ev); //给系统的控件一个处理的机会
            } else {
                // Non-down events bypass Activity.dispatchTouchEvent and go straight to the
                // window, falling back to onTouchEvent when no view consumes them.
                if (getWindow().superDispatchTouchEvent(ev)) {
                    return true;
                }
                return onTouchEvent(ev);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Android getTheme() 获得当前样式, 并获得样式中的属性值
     */
    public int getThemeColor(int attrResId) {
        TypedValue typedValue = new TypedValue();
        // resolveRefs true follows references down to the final value; an attribute the theme does
        // not define yields white.
        if (getContext().getTheme().resolveAttribute(attrResId, typedValue, true)) {
            return typedValue.data;
        }
        return Color.WHITE;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Applied before setTheme and super.onCreate so the views inflated below already use the
        // saved language.
        int index = PreferenceUtils.getInt(languageType, UNKNOWN_LANGUAGE);
        if (index != UNKNOWN_LANGUAGE) {
            //更改语言
            LocaleHelper.setLanguageByIndex(getContext(), index);
        }
        if (isChangeAppTheme) {

            int mode = BaseApplication.getThemeMode();
            // Mode 2 (the default) is Skit_white_AppTheme; any other saved mode is AppTheme.
            if (mode == 2) {
                setTheme(R.style.Skit_white_AppTheme);
            } else {
                setTheme(R.style.AppTheme);
            }
        }

        // setTheme has to run before super.onCreate and setContentView, or the inflated views
        // would keep the earlier theme.
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        mPresenter = createPresenter();

        // EventBus rejects a class with no @Subscribe method; receiverEvent below supplies one, so
        // this registration works even for a subclass that declares none.
        if (useEventBus()) {
            EventBus.getDefault().register(this);
        }

        initImmersionBar();

        initView(savedInstanceState);
        initListener();
        initData(savedInstanceState);

        ActivityStack.add(this, getClass());

        // FLAG_SECURE blocks screenshots and screen recording of this window; snapshots are
        // disallowed unless the saved flag says otherwise.
        if (!isAllowSnapshot()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    /**
     * 初始化状态栏
     */
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.bg_ordinary)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .keyboardEnable(true)
                .init();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mPresenter != null) {
            mPresenter.onCreate();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mPresenter != null) {
            mPresenter.destroy();
            mPresenter = null;
        }
        // isRegistered ensures unregister runs only for an instance that is still registered.
        if (useEventBus()) {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        }

        LoadingDialogUtils.release();

        ActivityStack.remove(this);
    }


    @Override
    public void finish() {
        hideLoading();
        if (mPresenter != null) {
            mPresenter.start();
        }
        super.finish();
        // No enter animation and anim_right_exit as the exit; it runs after finish so it applies
        // to this closing transition.
        overridePendingTransition(0, R.anim.anim_right_exit);
    }

    /**
     * Override to return false to skip both the registration in onCreate and the unregistration in
     * onDestroy.
     */
    public boolean useEventBus() {
        return true;
    }

    public void initListener() {
    }

    public void showLoading() {
        LoadingDialogUtils.showLoading(BaseActivity.this);
    }

    @Override
    public void showLoading(String msg) {
        LoadingDialogUtils.showLoadingWithMessage(BaseActivity.this, msg);
    }

    @Override
    public void showLoading(int resStrId) {
        LoadingDialogUtils.showLoadingWithMessage(BaseActivity.this , DisplayUtils.getStringValue(getContext() ,resStrId));
    }

    @Override
    public void hideLoading() {
        LoadingDialogUtils.dismissLoading();
    }

    /**
     * 是否允许截屏和录屏
     */
    public boolean isAllowSnapshot() {
        return BaseApplication.isAllowSnapshot();
    }

    /**
     * 设置截屏和录屏
     */
    public void setAllowSnapshot(boolean allowSnapshot) {
        // Saves the app-wide flag, then updates this window's FLAG_SECURE at once instead of
        // waiting for the next onCreate.
        BaseApplication.setAllowSnapshot(allowSnapshot);

        if (!BaseApplication.isAllowSnapshot()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    /**
     * 是否隐藏输入法
     */
    public boolean isHindInputMethod() {
        return isHindInputMethod;
    }

    /**
     * 设置是否隐藏输入法
     */
    public void setHindInputMethod(boolean hindInputMethod) {
        isHindInputMethod = hindInputMethod;
    }

    /**
     * 初始化布局和view
     */
    public abstract void initView(Bundle savedInstanceState);

    public abstract int getLayoutId();

    public abstract P createPresenter();

    /**
     * 初始化数据
     */
    public abstract void initData(Bundle savedInstanceState);


    /**
     * Empty MAIN-thread subscriber that subclasses override to receive events; it also gives
     * EventBus the subscriber method that registration needs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiverEvent(Event<?> event) {

    }

    public Activity getActivity() {
        return BaseActivity.this;
    }

    public void startActivity(Class<?> targetClz) {
        ActivityNavigator.start(getActivity(), targetClz);
    }

    public void startActivity(Class<?> targetClz, Bundle bundle) {
        ActivityNavigator.startIfAlive(getActivity(), targetClz, bundle);
    }

    public P getPresenter() {
        return mPresenter;
    }
}
