/*
 * View contract extending LoadingView that receives link clicks by URL and SwitchButton
 * checked-state changes.
 */
package app.callback3;

import app.mvp.LoadingView;

import com.zalronor.fantas.mvp.view.SwitchButton;

public interface ToggleSwitchCallback extends LoadingView {
    void onLinkClick(String url);

    void onSwitchToggled(SwitchButton switchButton, boolean checked);
}
