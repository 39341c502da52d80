// Stand-in for the NetEase IM SDK: the IM friend list. The app never adds friends, so it is empty.
package com.netease.nimlib.sdk.friend;

import com.netease.nimlib.sdk.friend.model.Friend;

public interface FriendService {
    boolean isMyFriend(String account);

    Friend getFriendByAccount(String account);
}
