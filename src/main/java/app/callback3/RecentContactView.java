/*
 * Receives NIM recent contacts or an error message, and the unread state for a recent id.
 */
package app.callback3;

import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

import app.mvp.LoadingView;

public interface RecentContactView extends LoadingView {
    void showRecentError(boolean isSuccessful, String errorMessage) ;
    void setRecentUnread(Boolean isUnread, String recentId);
    void showRecentContacts(boolean isSuccessful, List<RecentContact> recentContacts);
}
