/*
 * Drives a recent-contacts screen through a ContactApi-backed presenter. It loads customer-service
 * data behind a loading indicator, fetches the system notice summary, and pages recent contacts.
 * Each request forwards a success flag and its text or list to one matching view method. Every
 * callback checks view for null before reporting.
 */
package app.presenter;

import com.zalronor.fantaslite.R;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.UserService;

import java.util.ArrayList;
import java.util.List;

import app.api.ContactApi;
import app.callback.FailureCallback;
import app.callback.RecentContactCallback;
import app.callback3.RecentContactPresenter;
import app.callback3.RecentContactView;
import app.mvp.BasePresenter;

public class ContactPresenter extends BasePresenter<RecentContactPresenter, RecentContactView> {

    public ContactPresenter(RecentContactView callback) {
        super(new ContactApi(), callback);
    }

    public void loadContacts() {
        // The loading indicator is hidden in both branches, but only when view is still non-null
        // at callback time.
        view.showLoading(R.string.qu);
        presenter.loadCustomerService(new FailureCallback() {
            @Override
            public void onError(int code, String msg) {
                if (view != null){
                    view.hideLoading();
                    view.showRecentError(false, msg);
                }
            }

            @Override
            public void onSuccess(String data) {
                if (view != null){
                    view.hideLoading();
                    view.showRecentError(true, data);
                }
            }
        });
    }

    /**
     * Requests the system notice summary and hands both outcomes, with their text, to
     * setRecentUnread.
     */
    public void markAllRead() {
        presenter.loadSystemNoticeSummary(new FailureCallback() {
            @Override
            public void onError(int code, String error) {
                if (view != null){
                    view.setRecentUnread(false, error);
                }
            }

            @Override
            public void onSuccess(String msg) {
                if (view != null){
                    view.setRecentUnread(true, msg);
                }
            }
        });
    }

    /**
     * contact, direction and limit pass straight through, and because this callback only overrides
     * onRecentContacts, the view gets true every time it fires.
     */
    public void queryRecentContacts(RecentContact contact, QueryDirectionEnum direction, int limit) {
        presenter.queryRecentContacts(contact, direction, limit, new RecentContactCallback() {
            @Override
            public void onRecentContacts(List<RecentContact> contacts) {
                // Collects each contact's id in list order, so three contacts give a three-entry
                // list, and asks the NIM UserService to fetch their user info before the contacts
                // are shown, even when view is null.
                List<String> accountList = new ArrayList<>();
                for (int i = 0; i < contacts.size(); i++) {
                    accountList.add(contacts.get(i).getContactId());
                }
                NIMClient.getService(UserService.class).fetchUserInfo(accountList);
                if (view != null) {
                    view.showRecentContacts(true, contacts);
                }
            }
        });
    }
}
