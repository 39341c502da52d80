// Stand-in for the NetEase IM SDK: an IM profile. Only the extension is ever set (by the app for its
// own account); the relay serves no profiles, so name and avatar are unknown.
package com.netease.nimlib.sdk.uinfo.model;

public class NimUserInfo implements UserInfo {
    private final String extension;

    public NimUserInfo(String extension) {
        this.extension = extension;
    }

    public String getName() {
        return null;
    }

    @Override
    public String getAvatar() {
        return null;
    }

    public String getExtension() {
        return extension;
    }
}
