/*
 * Loads the data of the message tab from two sources. The app's HTTP API supplies the
 * customer-service contact and the system-notice summary, which reach the FailureCallback as raw
 * text. The IM SDK's message service supplies the recent conversations, which arrive as
 * RecentContact objects on a separate callback.
 */
package app.api;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

import app.api2.ApiPaths;
import app.callback.FailureCallback;
import app.callback.RecentContactCallback;
import app.callback3.RecentContactPresenter;
import app.mvp.EmptyPresenterLifecycle;
import app.util.PreferenceUtils;
import app.utils.CacheKeys;
import http.HttpRequest;

/**
 * Message tab: the customer-service contact, the system-notice summary and NIM's recent contacts.
 */
public class ContactApi extends EmptyPresenterLifecycle implements RecentContactPresenter {

    /** The customer-service contact (CustomerServiceBean). */
    @Override
    public void loadCustomerService(FailureCallback callback) {
        HttpRequest.builder().setUrl(ApiPaths.serviceLinkPath).setCallback(callback::onSuccess).setListener(callback::onError).build().get();
    }

    /**
     * The system-notice summary (MessageSystemBean). It is cached under the user's system message
     * key, which the message tab shows first on its next start.
     */
    @Override
    public void loadSystemNoticeSummary(FailureCallback callback) {
        HttpRequest.builder().setUrl(ApiPaths.imNotifDataPath).setCallback(data -> {
            // The reply is stored before the callback runs, so the cache holds the newest summary
            // whatever the caller then does with it. Any reply overwrites the previous cache,
            // including one the caller cannot parse.
            PreferenceUtils.putString2(CacheKeys.getInstance().systemMessageKey(), data);
            callback.onSuccess(data);
        }).setListener(callback::onError).build().get();
    }

    /** Up to limit recent contacts after the anchor (null: from the newest); failures report nothing. */
    @Override
    public void queryRecentContacts(RecentContact anchor, QueryDirectionEnum direction, int limit, RecentContactCallback callback) {
        NIMClient.getService(MsgService.class).queryRecentContacts(anchor, direction, limit)
                .setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
                    @Override
                    public void onResult(int code, List<RecentContact> result, Throwable exception) {
                        // Only code 200 with a non-null list counts. Any other code, a null result
                        // or an exception leaves the callback uncalled, so the caller keeps the
                        // list it already shows.
                        if (code == 200 && result != null) {
                            callback.onRecentContacts(result);
                        }
                    }
                });
    }
}
