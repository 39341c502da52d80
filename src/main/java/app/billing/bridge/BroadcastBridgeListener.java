/*
 * Relays permission results from the OnPermissionCallback interface to a MessageFragment: grants
 * go, with the held fragment, to its static handler, while denials fall through to the interface's
 * default behaviour.
 */
package app.billing.bridge;

import java.util.List;

import com.hjq.permissions.OnPermissionCallback;

public final class BroadcastBridgeListener implements OnPermissionCallback {
    public final MessageFragment broadcastManager;

    public BroadcastBridgeListener(MessageFragment broadcastManager) {
        super();
        this.broadcastManager=broadcastManager;
    }

    @Override
    public void onDenied(List perms, boolean isAllAgree) {
        OnPermissionCallback.super.onDenied(perms, isAllAgree);
    }

    @Override
    public final void onGranted(List perms, boolean isAllAgree) {
        MessageFragment.handlePermissionResult(this.broadcastManager, perms, isAllAgree);
    }
}
