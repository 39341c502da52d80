// Stand-in for the NetEase IM SDK: an IM profile. Name and avatar come from the relay (the backend's
// accounts); the extension is the one the relay holds or the one the app set for its own account.
package com.netease.nimlib.sdk.uinfo.model;

public class NimUserInfo implements UserInfo {
    private final String name;
    private final String avatar;
    private final String extension;

    public NimUserInfo(String extension) {
        this(null, null, extension);
    }

    public NimUserInfo(String name, String avatar, String extension) {
        this.name = name;
        this.avatar = avatar;
        this.extension = extension;
    }

    public String getName() {
        return name;
    }

    @Override
    public String getAvatar() {
        return avatar;
    }

    public String getExtension() {
        return extension;
    }
}
