package app.permission;

/**
 * 权限回调
 * <ul>
 * <li>第一个调用 {@link PermissionManager#requestPermission(Fragment, String[], PermissionCallback)}
 * <li>第二个调用 {@link #onPermissionGranted()} 或 {@link #onPermissionDenied()}
 */
public interface PermissionCallback {

    void onPermissionGranted();

    void onPermissionDenied();
}
