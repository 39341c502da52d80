// Stand-in for the NetEase IM SDK: IM profiles, kept in memory. Only profiles set in this process are
// known, since the relay serves none.
package com.netease.nimlib.sdk.uinfo;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.List;
import java.util.Map;

public interface UserService {
    NimUserInfo getUserInfo(String account);

    /**
     * Answers with the profiles known for the accounts; unknown accounts are left out.
     */
    InvocationFuture<List<NimUserInfo>> fetchUserInfo(List<String> accounts);

    /**
     * Updates the logged-in account's profile.
     */
    void updateUserInfo(Map<UserInfoFieldEnum, ?> fields);
}
