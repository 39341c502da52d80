// Stand-in for XXPermissions (getActivity/XXPermissions, JitPack only): checks and requests runtime
// permissions. isGranted answers what Android says: Context.checkSelfPermission, or for the special
// "android.permission.NOTIFICATION_SERVICE" whether the app's notifications are enabled. request
// asks the user through the Activity behind the context (the system permission dialog, or the app's
// notification settings for NOTIFICATION_SERVICE) and reports the answer; without an Activity it
// reports the current state. startPermissionActivity opens the app's settings page.
package com.hjq.permissions;

import android.app.Activity;
import android.app.Fragment;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class XXPermissions {

    private static final String NOTIFICATION_SERVICE = "android.permission.NOTIFICATION_SERVICE";

    private final Context mContext;
    private final List<String> mPermissions = new ArrayList<>();

    private XXPermissions(Context context) {
        mContext = context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public XXPermissions permission(String... permissions) {
        return permission(Arrays.asList(permissions));
    }

    public XXPermissions permission(List<String> permissions) {
        for (String permission : permissions) {
            if (!mPermissions.contains(permission)) {
                mPermissions.add(permission);
            }
        }
        return this;
    }

    public void request(OnPermissionCallback callback) {
        Activity activity = findActivity(mContext);
        if (activity == null || isGranted(mContext, mPermissions.toArray(new String[0]))) {
            deliver(mContext, mPermissions, callback, false);
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.permissions = new ArrayList<>(mPermissions);
        fragment.callback = callback;
        activity.getFragmentManager().beginTransaction().add(fragment, null).commitAllowingStateLoss();
    }

    public static boolean isGranted(Context context, String... permissions) {
        for (String permission : permissions) {
            if (!isGranted(context, permission)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Only NOTIFICATION_SERVICE is checked in its own way here, and every other name goes to
     * checkSelfPermission, unlike XXPermissions, which also checks its other special permissions
     * (such as SYSTEM_ALERT_WINDOW) through their own system state.
     */
    private static boolean isGranted(Context context, String permission) {
        if (NOTIFICATION_SERVICE.equals(permission)) {
            return context.getSystemService(NotificationManager.class).areNotificationsEnabled();
        }
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static void startPermissionActivity(Context context, List<String> permissions) {
        Intent intent;
        if (permissions.contains(NOTIFICATION_SERVICE)) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", context.getPackageName(), null));
        }
        if (findActivity(context) == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** Sorts the permissions by their current state and reports them. */
    private static void deliver(Context context, List<String> permissions, OnPermissionCallback callback,
                                boolean doNotAskAgain) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            (isGranted(context, permission) ? granted : denied).add(permission);
        }
        if (denied.isEmpty()) {
            callback.onGranted(granted, true);
            return;
        }
        callback.onDenied(denied, doNotAskAgain);
        if (!granted.isEmpty()) {
            callback.onGranted(granted, false);
        }
    }

    /** Headless fragment that asks the user and receives the answer for its Activity. */
    public static final class RequestFragment extends Fragment {
        private static final int REQUEST_CODE = 1025;

        List<String> permissions;
        OnPermissionCallback callback;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (permissions == null) {
                // Recreated by the system after the request was lost; nothing to answer.
                finish();
            } else if (permissions.contains(NOTIFICATION_SERVICE)
                    && !isGranted(getActivity(), NOTIFICATION_SERVICE)) {
                startActivityForResult(new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                        .putExtra(Settings.EXTRA_APP_PACKAGE, getActivity().getPackageName()), REQUEST_CODE);
            } else {
                requestPermissions(permissions.toArray(new String[0]), REQUEST_CODE);
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode == REQUEST_CODE) {
                answer(false);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] requested, int[] grantResults) {
            if (requestCode != REQUEST_CODE) {
                return;
            }
            boolean doNotAskAgain = false;
            for (String permission : requested) {
                if (!isGranted(getActivity(), permission)
                        && !getActivity().shouldShowRequestPermissionRationale(permission)) {
                    doNotAskAgain = true;
                }
            }
            answer(doNotAskAgain);
        }

        private void answer(boolean doNotAskAgain) {
            Activity activity = getActivity();
            finish();
            deliver(activity, permissions, callback, doNotAskAgain);
        }

        private void finish() {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
