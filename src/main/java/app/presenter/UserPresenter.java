/*
 * Connects a contact and profile screen to the API object from the base class. Its methods load
 * the current user, album and job list, request upload tokens, upload avatar and album images, add
 * or delete album images, and update the profile. Each method forwards its arguments, and its
 * callback reports to the ContactView after a null check. Upload methods take a key and upload
 * token as arguments. Extra values such as filePath, fileId, type and profileForm are held by the
 * callbacks and echoed back so the view can match each result to its item.
 */
package app.presenter;

import app.api.MiscApi;
import app.callback.FailureCallback;
import app.callback3.ContactView;
import app.callback3.GroupPresenter;
import app.dialog.PromptDialog;
import app.mvp.BasePresenter;
import app.util.DisplayUtils;
import app.utils.JsonHelper;
import com.zalronor.fantas.mvp.bean.BaseBean;
import com.zalronor.fantaslite.R;
import http.HttpRequestBuilder;

public class UserPresenter extends BasePresenter<GroupPresenter, ContactView> {

    public UserPresenter(ContactView view) {
        super(new MiscApi(), view);
    }

    public void loadAccount() {
        //请求
        presenter.loadCurrentUser(new FailureCallback() {
            @Override
            public void onSuccess(String response) {
                if (view != null) {
                    view.showCurrentUser(response);
                }
            }


            @Override
            public void onError(int code, String error) {
                // #ignore error
            }
        });
    }


    /**
     * formBody is passed through as is, and on success the response string goes to
     * showAlbumUploadTokens without being parsed here.
     */
    public void requestAlbumUploadTokens(String formBody) {
        //请求
        presenter.requestAlbumUploadTokens(formBody, new FailureCallback() {
            @Override
            public void onSuccess(String response) {
                if (view != null) {
                    view.showAlbumUploadTokens(response);
                }
            }

            @Override
            public void onError(int code, String error) {
                // #ignore error
            }
        });
    }

    /**
     * The view gets a showJobList call on both outcomes; on failure it receives an empty string.
     */
    public void loadJobList() {
        //请求
        presenter.loadJobList(new FailureCallback() {
            @Override
            public void onError(int code, String error) {
                if (view != null) {
                    // Because the empty string stands for failure, showJobList cannot tell it
                    // apart from an empty successful response.
                    view.showJobList("");
                }
            }

            @Override
            public void onSuccess(String response) {
                if (view != null) {
                    view.showJobList(response);
                }
            }
        });
    }

    /**
     * Only formBody goes to the request; filePath, type and profileForm are held by the callback and
     * passed back to the view together with the returned ticket.
     */
    public void requestAvatarUploadToken(String formBody, String filePath, int type, String profileForm) {

        // The loading text is read from a string resource through the view's context before the
        // request starts.
        view.showLoading(DisplayUtils.getStringValue(view.getContext(), R.string.ym));
        presenter.requestAvatarUploadToken(formBody, new FailureCallback() {
            @Override
            public void onSuccess(String ticket) {
                if (view != null) {
                    view.onAvatarUploadToken(true, ticket, filePath, type, profileForm);
                }
            }

            @Override
            public void onError(int i, String s) {
                // Like the other callbacks, this checks view for null first. On
                // success the loading indicator is not hidden here.
                if (view != null) {
                    view.hideLoading();
                }
            }
        });
    }

    public void loadAlbum() {
        //请求
        presenter.loadAlbum(new FailureCallback() {
            // Both outcomes go to showAlbum, and the flag tells whether the string is the album
            // response or the error text.
            @Override
            public void onSuccess(String response) {
                if (view != null) {
                    view.showAlbum(true, response);
                }
            }

            @Override
            public void onError(int code, String error) {
                if (view != null) {
                    view.showAlbum(false, error);
                }
            }
        });
    }

    /**
     * fileId, type and profileForm never reach the request; they are echoed back to
     * onAvatarUploaded so the view can match the result to its item.
     */
    public void uploadAvatarImage(String filePath, int fileId, int type, String key, String uploadToken, String profileForm) {
        // Only filePath, key and uploadToken reach the upload call.
        presenter.uploadAvatarImage(filePath, key, uploadToken, new FailureCallback() {
            @Override
            public void onSuccess(String s) {
                if (view != null) {
                    view.onAvatarUploaded(true, fileId, type, profileForm);
                }
            }

            @Override
            public void onError(int code, String error) {
                // On failure, loading is hidden before onAvatarUploaded(false, ...). The success
                // branch calls onAvatarUploaded without hiding it.
                if (view != null) {
                    view.hideLoading();
                }
                if (view != null) {
                    view.onAvatarUploaded(false, fileId, type, profileForm);
                }
            }
        });
    }

    public void uploadAlbumImage(String filePath, int fileId, String key, String uploadToken) {
        presenter.uploadAlbumImage(filePath, key, uploadToken, new FailureCallback() {
            @Override
            public void onSuccess(String s) {
                if (view != null) {
                    // On success, filePath and fileId come back unchanged, so the view can match
                    // the upload to its item.
                    view.onAlbumImageUploaded(filePath, fileId);
                }
            }

            @Override
            public void onError(int code, String error) {
                if (view != null) {
                    // A failure reports fileId as -1, so -1 must not be a valid id for the view.
                    view.onAlbumImageUploaded(filePath, -1);
                }
            }
        });
    }

    public void addAlbumImage(String formBody) {
        //请求
        presenter.addAlbumImage(formBody, new FailureCallback() {
            @Override
            public void onSuccess(String response) {
                if (view != null) {
                    view.onAlbumImageAdded(response);
                }
            }

            @Override
            public void onError(int code, String error) {
                // #ignore error
            }
        });
    }

    public void updateProfile(HttpRequestBuilder builder, boolean fileUploaded) {
        // Any indicator already showing is hidden first and then replaced with the profile-update
        // text, so only one loading message is on screen during the request.
        view.hideLoading();
        view.showLoading(DisplayUtils.getStringValue(view.getContext(), R.string.yg));
        // The builder is sent exactly as the caller built it, with no fields added here.
        presenter.updateProfile(builder, new FailureCallback() {
            @Override
            public void onSuccess(String response) {
                if (view != null) {
                    view.hideLoading();
                    // fileUploaded is passed back unchanged so the view can decide what to do after
                    // the upload.
                    view.onProfileUpdated(Boolean.TRUE, fileUploaded);
                }
            }

            @Override
            public void onError(int code, String error) {
                if (view != null) {
                    view.hideLoading();
                    view.onProfileUpdated(Boolean.FALSE, fileUploaded);
                    // As in the purchase flow, any code except -1 makes the error string be parsed
                    // into a BaseBean whose message is shown in a PromptDialog. hideLoading and
                    // onProfileUpdated(false, ...) have already run in both cases.
                    if (code != -1) {
                        BaseBean bean = JsonHelper.INSTANCE.fromJson(error, BaseBean.class);
                        PromptDialog dialog = new PromptDialog(view.getContext(), -1, bean.getMsg());
                        dialog.show();
                    }
                }
            }
        });
    }

    public void deleteAlbumImage(int imageId) {
        // imageId goes out as an int, but on success the view receives the response string as the
        // deleted id, not the int that was sent.
        presenter.deleteAlbumImage(imageId, new FailureCallback() {
            @Override
            public void onSuccess(String deletedImageId) {
                if (view != null) {
                    view.onAlbumImageDeleted(deletedImageId);
                }
            }

            @Override
            public void onError(int code, String error) {
                // #ignore error
            }
        });
    }
}
