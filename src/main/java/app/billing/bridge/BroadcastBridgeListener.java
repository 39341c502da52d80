package app.billing.bridge;

import java.util.List;

import permission.PermissionCallback;
import permission.PermissionCallbackDefaults;

/**
 * Permission callback that hands each check result on to the MessageFragment it was built with.
 */
public final class BroadcastBridgeListener implements PermissionCallback {
    public final MessageFragment broadcastManager;

    public BroadcastBridgeListener(MessageFragment broadcastManager) {
        super();
        this.broadcastManager=broadcastManager;
    }

    @Override
    public void onPermissionCheckedDefault(List perms, boolean isAllAgree) {
        PermissionCallbackDefaults.onPermissionCheckedDefault(this, perms, isAllAgree);
    }

    @Override
    public final void onPermissionChecked(List perms, boolean isAllAgree) {
        // The result is passed through unchanged; this object adds no filtering of its own.
        MessageFragment.handlePermissionResult(this.broadcastManager, perms, isAllAgree);
    }
}
