package app.callback3;

import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import app.callback.FailureCallback;
import app.callback.RecentContactCallback;
import app.mvp.PresenterLifecycle;

/**
 * queryRecentMessages pages through messages from the given contact in the given direction,
 * returning at most messageCount each time.
 */
public interface RecentContactPresenter extends PresenterLifecycle {
    void loadCustomerService(FailureCallback failureCallback);
    void loadSystemNoticeSummary(FailureCallback failureCallback);
    void queryRecentMessages(RecentContact recentContact, QueryDirectionEnum queryDirectionEnum, int messageCount, RecentContactCallback callback);
}
