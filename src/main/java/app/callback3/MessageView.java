/*
 * View callbacks for results, toasts, dialogs and timed statuses, and for animating or hiding a
 * view over a duration.
 */
package app.callback3;

import android.view.View;

import app.mvp.LoadingView;

public interface MessageView extends LoadingView {
    void showResult(Boolean successful, String message);

    void animateView(View view, long duration);

    void showTimedStatus(boolean successful, String message, long duration);

    void showToast(String message);

    void hideView(View view, long duration);

    /**
     * This duration is an int, while showTimedStatus and the view methods take a long.
     */
    void showStatus(boolean successful, String message, int duration);

    void showDialog(boolean successful, String message, boolean cancelable, int position);
}
