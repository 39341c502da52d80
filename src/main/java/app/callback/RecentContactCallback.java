/*
 * Single-method callback that receives a list of RecentContact entries.
 */
package app.callback;

import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

public interface RecentContactCallback {
    void onRecentContacts(List<RecentContact> list);
}
