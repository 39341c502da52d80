package app.callback3;

import app.callback.FailureCallback;
import http.HttpRequestBuilder;
import app.mvp.PresenterLifecycle;

/**
 * Group operations report failure through the callback; the invite is sent with a prepared request
 * builder.
 */
public interface GroupPresenter extends PresenterLifecycle {
    void queryGroupList(FailureCallback failureCallback);
    /**
     * createGroup and updateGroupInfo take the same name, ankeId and token parameters.
     */
    void createGroup(String name, String ankeId, String token,FailureCallback failureCallback);
    void queryRecentGroups(FailureCallback failureCallback);
    void removeGroup(String groupId, FailureCallback failureCallback);
    void queryGroupMembers(FailureCallback failureCallback);
    void setGroupMode(int mode, FailureCallback failureCallback);
    void quitGroup(String groupId, FailureCallback failureCallback);
    void inviteMembers(HttpRequestBuilder builder, FailureCallback failureCallback);
    void updateGroupInfo(String name, String ankeId, String token,FailureCallback failureCallback);
    void transferOwner(String transTarget, FailureCallback failureCallback);
}
