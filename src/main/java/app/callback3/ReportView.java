package app.callback3;

import app.mvp.LoadingView;

/**
 * Flags, types and positions appear in a different order in each method.
 */
public interface ReportView extends LoadingView {
    void onMarkedRead(Boolean success, int type, String response);

    void onNotificationsLoaded(Boolean success, String response);

    void onTranslated(boolean success, String response, int position);

    void onUnreadCount(String response);
}
