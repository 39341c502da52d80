package app.callback3;

import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import app.callback.FailureCallback;
import app.callback.RecentContactCallback;
import app.mvp.PresenterLifecycle;

/**
 * queryRecentContacts pages through NIM's recent contacts from the anchor contact in the given
 * direction, returning at most limit each time.
 */
public interface RecentContactPresenter extends PresenterLifecycle {
    void loadCustomerService(FailureCallback failureCallback);
    void loadSystemNoticeSummary(FailureCallback failureCallback);
    void queryRecentContacts(RecentContact anchor, QueryDirectionEnum direction, int limit, RecentContactCallback callback);
}
