/*
 * View contract extending LoadingView that receives a SwitchButton with its checked state, plus
 * notice messages.
 */
package app.callback3;

import app.mvp.LoadingView;

import com.zalronor.fantas.mvp.view.SwitchButton;

public interface SwitchCallback extends LoadingView {
    void onSwitchChanged(SwitchButton switchButton, boolean checked);

    void onNotice(String message);
}
