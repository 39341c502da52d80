package app.api;

import app.api2.ApiPaths;
import app.callback.FailureCallback;
import app.callback3.LongCallback;
import app.mvp.EmptyPresenterLifecycle;
import app.util.StringUtils;
import http.HttpRequest;

/**
 * Black list screen: unblocking a user and paging the list. Replies go to the callback unchanged.
 */
public class MessageApi extends EmptyPresenterLifecycle implements LongCallback {

    /** Removes the user from the black list. */
    @Override
    public void onLongValue(long userId, FailureCallback callback) {
        // DELETE on the path that FollowApi POSTs to, so this undoes a block.
        HttpRequest.builder().setUrl(StringUtils.format(ApiPaths.changeBlacklistStatusPath, userId))
                .setCallback(callback::onSuccess).setListener(callback::onError).build().delete();
    }

    /** One page of the black list (BlackListBean) from the given offset. */
    @Override
    public void onIntValue(int offset, FailureCallback callback) {
        // An offset of 0 asks for the first page.
        HttpRequest.builder().setUrl(ApiPaths.blockListPath).addParam("offset", offset)
                .setCallback(callback::onSuccess).setListener(callback::onError).build().get();
    }
}
