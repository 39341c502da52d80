/*
 * Shows a call-dial result with its CallDialBean, a loading text, and whether the dial is visible.
 */
package app.callback3;

import com.zalronor.fantas.mvp.bean.CallDialBean;

import app.mvp.LoadingView;

public interface CallDialView extends LoadingView {
    void showCallDial(boolean is, String result, CallDialBean callDialBean);
    void showLoading2(String s);
    void setCallDialVisible(boolean isVisible, String result);
}
