/*
 * Sends three network requests for a UserView and turns each reply into view updates. Each
 * callback checks the inherited view field for null before touching it, so a reply that arrives
 * after the view is gone changes nothing. publishPost sets the online state from the outcome and
 * may show a dialog, uploadPostImage passes its result to showUserName, and requestUploadTokens
 * passes its result to showUserError.
 */
package app.presenter;

import com.zalronor.fantas.mvp.bean.BaseBean;

import app.api.FileApi;
import app.callback.FailureCallback;
import app.callback3.ActionCallback;
import app.callback3.UserView;
import app.mvp.BasePresenter;
import app.utils.JsonHelper;
import app.dialog.PromptDialog;

public class AccountPresenter4 extends BasePresenter<ActionCallback, UserView> {
    /**
     * Hands a new FileApi and the view to BasePresenter; the presenter and view fields used below
     * are inherited.
     */
    public AccountPresenter4(UserView view) {
        super(new FileApi(), view);
    }

    public void publishPost(String formBody) {
        presenter.onLink(formBody, new FailureCallback() {
            @Override
            public void onError(int code, String msg) {
                if (view != null) {
                    view.setUserOnline(false);
                    view.hideLoading();
                    // A code of -1 skips the dialog. Any other code has msg parsed as JSON into a
                    // BaseBean, and that bean's message is shown in a PromptDialog.
                    if (code != -1) {
                        BaseBean baseBean = (BaseBean) JsonHelper.INSTANCE.fromJson(msg, BaseBean.class);
                        new PromptDialog(view.getContext(), -1, baseBean.getMsg()).show();
                    }
                }
            }

            @Override
            public void onSuccess(String data) {
                if (view != null) {
                    view.setUserOnline(true);
                }
            }
        });
    }

    public void uploadPostImage(String filePath, String key, String uploadToken) {
        presenter.onAction(filePath, key, uploadToken, new FailureCallback() {
            @Override
            public void onError(int code, String msg) {
                if (view != null) {
                    // On failure an empty name is shown first, then loading is hidden.
                    view.showUserName("");
                }
                if (view != null) {
                    view.hideLoading();
                }
            }

            @Override
            public void onSuccess(String data) {
                if (view != null) {
                    view.showUserName(data);
                }
            }
        });
    }

    public void requestUploadTokens(String formBody) {
        presenter.onDetail(formBody, new FailureCallback() {
            @Override
            public void onError(int code, String msg) {
                if (view != null) {
                    view.hideLoading();
                }
            }

            @Override
            public void onSuccess(String data) {
                if (view != null) {
                    // The token reply goes to showUserError; only the error path hides loading in
                    // this method.
                    view.showUserError(data);
                }
            }
        });
    }
}
