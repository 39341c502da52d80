package app.permission;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import com.luck.picture.lib.basic.PictureCommonFragment;
import com.luck.picture.lib.utils.ActivityCompatHelper;
import com.luck.picture.lib.utils.SdkVersionUtils;

import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.permissions.PermissionResultCallback;
import com.luck.picture.lib.permissions.PermissionUtil;

/**
 * 这是 Android 6.0 运行时权限请求者 我们只需要调用 {@link #requestPermission(Fragment, String[], PermissionCallback)}
 * 方法，传入我们需要申请的权限即可
 * <ul>
 * <li>第一个调用 {@link #checkPermissions(Context, String[])}
 * <li>第二个调用 {@link #requestPermission(Fragment, String[], PermissionCallback)}
 * <li>第三个（可选）重写 {@link FragmentActivity#onRequestPermissionsResult(int, String[], int[])}
 * 最后一个参数传递给 {@link #dispatchPermissionResult(int[], PermissionCallback)} 即可
 */
public class PermissionManager {

    public static PermissionManager sInstance;

    /**
     * 请求权限回调分发
     *
     * @param grantResults {@link Fragment#onRequestPermissionsResult(int, String[], int[])} 第三个参数
     * @param callback     权限申请回调监听
     */
    public void dispatchPermissionResult(int[] grantResults, PermissionCallback callback) {
        // Granted only when PermissionUtil.isAllGranted accepts every result; an empty result array is left
        // to that method.
        if (PermissionUtil.isAllGranted(grantResults)) {
            // 权限赋予
            callback.onPermissionGranted();
        } else {
            // 权限拒绝
            callback.onPermissionDenied();
        }
    }

    /**
     * {@link #hasAllPermissions(Context, String[])}
     */
    public static boolean checkPermissions(Context context, String[] permissions) {
        return hasAllPermissions(context, permissions);
    }

    /**
     * Double-checked lazy singleton. The field is public and not volatile, so it can also be
     * assigned from outside.
     */
    public static PermissionManager getInstance() {
        if (sInstance == null) {
            synchronized (PermissionManager.class) {
                if (sInstance == null) {
                    sInstance = new PermissionManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * 请求多组权限中尚未授予的权限
     *
     * @param fragment         fragment
     * @param permissionGroups 权限组
     * @param requestCode      请求码
     * @param callback         权限申请回调监听
     */
    public final void requestPermissionGroups(Fragment fragment, List<String[]> permissionGroups, int requestCode, PermissionCallback callback) {
        // Returns without any callback when the host activity is gone, so the caller may never
        // hear back.
        if (ActivityCompatHelper.isDestroy(fragment.getActivity())) {
            return;
        }
        // Only a PictureCommonFragment can carry the callback. For any other fragment, nothing is
        // requested and no callback is made.
        if (fragment instanceof PictureCommonFragment) {
            // Before Android M, permissions are granted at install time, so success is reported
            // straight away.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                if (callback != null) {
                    // 回调成功
                    callback.onPermissionGranted();
                }
                return;
            }
            FragmentActivity activity = fragment.getActivity();
            final List<String> permissionDeniedList = new ArrayList<>();
            // Collects every permission not yet granted across all the groups. A permission that
            // appears in two groups is added twice.
            for (String[] permissions : permissionGroups) {
                for (String permission : permissions) {
                    if (ContextCompat.checkSelfPermission(activity, permission)
                            != PackageManager.PERMISSION_GRANTED) {
                        permissionDeniedList.add(permission);
                    }
                }
            }

            if (permissionDeniedList.size() > 0) {
                // The fragment takes PictureSelector's callback type; it hands the result on to ours.
                ((PictureCommonFragment) fragment).setPermissionsResultAction(callback == null ? null : new PermissionResultCallback() {
                    @Override
                    public void onGranted() {
                        callback.onPermissionGranted();
                    }

                    @Override
                    public void onDenied() {
                        callback.onPermissionDenied();
                    }
                });
                String[] permissionDeniedArray = new String[permissionDeniedList.size()];
                permissionDeniedList.toArray(permissionDeniedArray);
                fragment.requestPermissions(permissionDeniedArray, requestCode);
            } else {
                if (callback != null) {
                    callback.onPermissionGranted();
                }
            }
        }
    }

    /**
     * 请求单个权限组
     *
     * @param fragment    fragment
     * @param permissions 权限
     * @param callback    权限申请回调监听
     */
    public void requestPermission(Fragment fragment, String[] permissions, PermissionCallback callback) {
        List<String[]> permissionsList = new ArrayList<>();
        permissionsList.add(permissions);
        // Single-group requests always use request code 10086.
        requestPermissionGroups(fragment, permissionsList, 10086, callback);
    }

    /**
     * 判断是否有权限
     *
     * @param context     context
     * @param permissions 权限数组
     */
    public static boolean hasAllPermissions(Context context, String[] permissions) {
        if (permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context.getApplicationContext(),
                        permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }
    /**
     * 按媒体类型判断读取权限
     *
     * @param contentType 媒体类型
     * @return 是否有权限
     */
    public static boolean hasPermissionForType(int contentType, Context context) {
        // From Android 13 on, reading media needs a separate permission for each media type rather
        // than one storage permission.
        if (SdkVersionUtils.isTIRAMISU()) {
            if (contentType == SelectMimeType.ofImage()) {
                return hasImagePermission(context);
            } else if (contentType == SelectMimeType.ofVideo()) {
                return hasVideoPermission(context);
            } else if (contentType == SelectMimeType.ofAudio()) {
                return hasAudioPermission(context);
            }
            // An unknown type needs both the image and the video permission; audio is not checked.
            return hasImagePermission(context) && hasVideoPermission(context);
        }
        // Below Android 13, every type checks the single read-storage permission.
        return hasStoragePermission(context);
    }

    /**
     * 判断是否有写外部存储的权限
     *
     * @param context
     * @return
     */
    public static boolean hasWriteStoragePermission(Context context) {
        String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
        return hasAllPermissions(context, permissions);
    }


    /**
     * 判断是否有摄像头权限
     *
     * @param context
     * @return
     */
    public static boolean hasCameraPermission(Context context) {
        String[] permissions = new String[]{Manifest.permission.CAMERA};
        return hasAllPermissions(context, permissions);
    }

    /**
     * 判断是否有读外部存储的权限
     *
     * @param context
     * @return
     */
    public static boolean hasStoragePermission(Context context) {
        String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
        return hasAllPermissions(context, permissions);
    }

    /**
     * 判断是否有读取图片的权限 安卓 SDK>=33 READ_MEDIA_IMAGES
     *
     * @param context
     * @return
     */
    public static boolean hasImagePermission(Context context) {
        String[] permissions = new String[]{Manifest.permission.READ_MEDIA_IMAGES};
        return hasAllPermissions(context, permissions);
    }

    /**
     * 判断是否有读取视频的权限 安卓 SDK>=33 READ_MEDIA_VIDEO
     *
     * @param context
     * @return
     */
    public static boolean hasVideoPermission(Context context) {
        String[] permissions = new String[]{Manifest.permission.READ_MEDIA_VIDEO};
        return hasAllPermissions(context, permissions);
    }

    /**
     * 判断是否有读取音频的权限 安卓 SDK>=33 READ_MEDIA_AUDIO
     *
     * @param context
     * @return
     */
    public static boolean hasAudioPermission(Context context) {
        String[] permissions = new String[]{Manifest.permission.READ_MEDIA_AUDIO};
        return hasAllPermissions(context, permissions);
    }
}
