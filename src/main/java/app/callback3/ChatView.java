package app.callback3;

import java.util.Map;

import app.mvp.LoadingView;

/**
 * View of a user's posts screen (FanMyDynamicActivity); UserPresenter2 reports post, like,
 * translation, follow and gift results to it.
 */
public interface ChatView extends LoadingView {

    void showTranslation(boolean isSuccessful, String response, int position);
    void onLikeFailed(long postId);
    void onUnlikeFailed(long postId);
    void showGiftDialog(boolean isSuccessful, Map<String, String> responses, long toUserId);
    void onPostDeleted(int position);

    void onGiftSent(String response);

    void showUserPosts(Boolean isSuccessful, String response);

    void showFollowResult( boolean isSuccessful, String response, boolean follow, int position);
}
