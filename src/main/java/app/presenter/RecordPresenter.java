/*
 * Wraps five album and upload requests for a TagView and routes each success reply to its own tag
 * method. Upload tokens go to addTag, deletion to renameTag, the album load to selectTag, an image
 * upload to setTagColor and an album add to removeTag. Only uploadImage reports failure to the
 * view; the other four leave onError empty, so the view gets no call when they fail. Each callback
 * checks view for null first.
 */
package app.presenter;

import app.api.ItemApi;
import app.callback.FailureCallback;
import app.callback3.SessionPresenter;
import app.callback3.TagView;
import app.mvp.BasePresenter;

public class RecordPresenter extends BasePresenter<SessionPresenter, TagView> {
    /**
     * The parameter is named adapter, but it is the TagView that receives every result below.
     */
    public RecordPresenter(TagView adapter) {
        super(new ItemApi(), adapter);
    }

    /**
     * formBody is forwarded unchanged, and a successful token reply goes to addTag.
     */
    public void requestUploadTokens(String formBody) {
        presenter.requestUploadTokens(formBody, new FailureCallback() {
            @Override
            public void onError(int code, String msg) {

            }

            @Override
            public void onSuccess(String data) {
                if (view != null) {
                    view.addTag(data);
                }
            }
        });
    }

    public void deleteAlbumImage(int imageId) {
        // imageId is forwarded as is; the reply goes to renameTag.
        presenter.deleteAlbumImage(imageId, new FailureCallback() {
            @Override
            public void onError(int code, String msg) {

            }

            @Override
            public void onSuccess(String data) {
                if (view != null) {
                    view.renameTag(data);
                }
            }
        });
    }

    /**
     * Takes no arguments. The album reply goes to selectTag, and a failure makes no view call.
     */
    public void loadAlbum() {
        presenter.loadAlbum(new FailureCallback() {
            @Override
            public void onError(int code, String msg) {

            }

            @Override
            public void onSuccess(String data) {
                if (view != null) {
                    view.selectTag(data);
                }
            }
        });
    }

    /**
     * fileId is not sent; it is reported to setTagColor on success, with -1 on failure, both keyed
     * by filePath.
     */
    public void uploadImage(String filePath, int fileId, String key, String uploadToken) {
        presenter.uploadImage(filePath, key, uploadToken, new FailureCallback() {
            @Override
            public void onError(int code, String msg) {
                if (view != null) {
                    // On failure -1 is reported in place of fileId, keyed by the same filePath as
                    // on success.
                    view.setTagColor(filePath, -1);
                }
            }

            @Override
            public void onSuccess(String data) {
                if (view != null) {
                    view.setTagColor(filePath, fileId);
                }
            }
        });
    }

    /**
     * The reply to adding an album image goes to removeTag, and failures are dropped.
     */
    public void addAlbumImage(String formBody) {
        presenter.addAlbumImage(formBody, new FailureCallback() {
            @Override
            public void onError(int code, String msg) {

            }

            @Override
            public void onSuccess(String data) {
                if (view != null) {
                    view.removeTag(data);
                }
            }
        });
    }
}
