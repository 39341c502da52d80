package app.callback3;

import app.mvp.LoadingView;

/**
 * Ids and flags appear in a different order in each method.
 */
public interface ReportView extends LoadingView {
    void submitReport(Boolean enabled, int id, String contentDescription);

    void setReportStatus(Boolean enabled, String contentDescription);

    void onTranslated(boolean success, String response, int position);

    void onUnreadCount(String response);
}
