// Stand-in for the NetEase IM SDK: an IM friend with the alias given to them.
package com.netease.nimlib.sdk.friend.model;

public interface Friend {
    String getAlias();
}
