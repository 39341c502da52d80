package app.api;

import app.callback.FailureCallback;
import app.callback3.BlacklistPresenter;
import app.mvp.EmptyPresenterLifecycle;

/**
 * Both methods delegate to AuthClient and add no request logic of their own.
 */
public class HomeApi extends EmptyPresenterLifecycle implements BlacklistPresenter {
    
    @Override
    public void loadCurrentUser(FailureCallback callback) {
        AuthClient.INSTANCE.getCurrentUser(callback);
    }
    
    @Override
    public void loadWallet(FailureCallback callback) {
        AuthClient.INSTANCE.loadWallet(callback);
    }
    
}
