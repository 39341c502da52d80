/*
 * View contract extending LoadingView with one callback carrying a success flag and three strings.
 */
package app.callback3;

import app.mvp.LoadingView;

public interface QuadCallback extends LoadingView {
    void onQuad(boolean success, String type, String message, String messageType);
}
