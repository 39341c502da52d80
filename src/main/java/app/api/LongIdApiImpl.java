/*
 * Forwards an id and its callback to AuthClient.blockUser, which makes the request.
 */
package app.api;

import app.callback.FailureCallback;
import app.callback3.DelayCallback;
import app.mvp.EmptyPresenterLifecycle;

/**
 * 
 * 按 id 请求接口实现类 
 *
 */
public class LongIdApiImpl extends EmptyPresenterLifecycle implements DelayCallback {

    @Override
    public void onDelayed(long id, FailureCallback callback) {
        AuthClient.INSTANCE.blockUser(id, callback);
    }


}
