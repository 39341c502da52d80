/*
 * Contract for a view that exposes its activity and shows or hides a loading indicator, by text or
 * by resource id.
 */
package app.mvp;

import androidx.fragment.app.FragmentActivity;

public interface LoadingView {
    FragmentActivity getContext();

    void showLoading(String message);

    void showLoading(int resId);

    void hideLoading();
}
