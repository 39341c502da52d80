package app.presenter;

import app.api.TokenApi;
import app.callback.FailureCallback;
import app.callback3.ChoiceCallback;
import app.callback3.QuadCallback;
import app.mvp.BasePresenter;

/**
 * Presenter that forwards account calls to TokenApi and reports each result to the view through
 * onQuad, with a success flag first.
 */
public class AccountPresenter3 extends BasePresenter<ChoiceCallback, QuadCallback> {

    public AccountPresenter3(QuadCallback callback) {
        super(new TokenApi(), callback);
    }

    public void bindAccount(String account, String token, int type, String extra, String remark, String c, String c2) {
        // The last two arguments, c and c2, are not sent to the API; they come back unchanged in
        // onQuad so the view can match the result to its request.
        presenter.onChoice(account, token, type, extra, remark, new FailureCallback() {
            @Override
            public void onError(int code, String error) {
                // The view can be null by the time the callback fires, so results arriving after
                // it is gone are dropped.
                if (view != null){
                    view.onQuad(false, error,c,c2);
                }
            }

            @Override
            public void onSuccess(String data) {
                if (view != null){
                    view.onQuad(true, data,c,c2);
                }
            }
        });
    }

    public void sendVerificationCode(String account) {
        presenter.onChoiceName(account, new FailureCallback() {
            @Override
            public void onError(int code, String error) {
                if (view != null){
                    // There is no request context to echo back here, so both trailing onQuad
                    // arguments are always null.
                    view.onQuad(false, error,null,null);
                }
            }

            @Override
            public void onSuccess(String data) {
                if (view != null){
                    view.onQuad(true, data,null,null);
                }
            }
        });
    }

    public void bindThirdPartyAccount(String account, String token, int type, String c, String c2, String extra, String remark) {
        // Here c and c2 go to the API, while extra and remark only come back in onQuad; this
        // argument order differs from bindAccount.
        presenter.onChoiceAlt(account, token, type, c, c2, new FailureCallback() {
            @Override
            public void onError(int code, String error) {
                if (view != null){
                    view.onQuad(false, error,extra,remark);
                }
            }

            @Override
            public void onSuccess(String data) {
                if (view != null){
                    view.onQuad(true, data,extra,remark);
                }
            }
        });
    }
}
