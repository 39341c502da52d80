// Stand-in for the NetEase IM SDK: IM profiles and friends, in memory. The relay serves no profiles,
// so only profiles set in this process are known; the app never adds friends.
package com.netease.nimlib.uinfo;

import com.netease.nimlib.NimContext;
import com.netease.nimlib.NimFuture;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.model.Friend;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserServiceImpl implements UserService, FriendService {
    private final Map<String, NimUserInfo> users = new HashMap<>();

    @Override
    public NimUserInfo getUserInfo(String account) {
        return users.get(account);
    }

    @Override
    public InvocationFuture<List<NimUserInfo>> fetchUserInfo(List<String> accounts) {
        List<NimUserInfo> found = new ArrayList<>();
        for (String account : accounts) {
            if (users.containsKey(account)) {
                found.add(users.get(account));
            }
        }
        NimFuture<List<NimUserInfo>> future = new NimFuture<>();
        future.success(found);
        return future;
    }

    @Override
    public void updateUserInfo(Map<UserInfoFieldEnum, ?> fields) {
        String account = NimContext.getAccount();
        if (account != null && fields.containsKey(UserInfoFieldEnum.EXTEND)) {
            users.put(account, new NimUserInfo(String.valueOf(fields.get(UserInfoFieldEnum.EXTEND))));
        }
    }

    @Override
    public boolean isMyFriend(String account) {
        return false;
    }

    @Override
    public Friend getFriendByAccount(String account) {
        return null;
    }
}
