// Stand-in for XXPermissions' OnPermissionCallback (getActivity/XXPermissions, JitPack only): the
// answer to XXPermissions.request().
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {

    void onGranted(List<String> permissions, boolean allGranted);

    default void onDenied(List<String> permissions, boolean doNotAskAgain) {
    }
}
