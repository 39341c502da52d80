/*
 * Receives a success flag with a string map, and a message to show.
 */
package app.callback3;

import java.util.Map;

import app.mvp.LoadingView;

public interface ChatHistoryView extends LoadingView {
    void updateHistory(boolean enabled,Map<String,String> name);
    void showMessage(String message);
}
