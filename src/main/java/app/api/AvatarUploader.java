/*
 * Sets the user's avatar from an image URL through a fixed chain of steps. downloadToPictures
 * saves the image into the app's external pictures folder on a worker thread. Then, on the main
 * thread, uploadLocalFile describes the file, uploadFiles asks QiniuUploader for an upload slot,
 * uploadImage sends the file to the returned key and bucket, and updateAvatar posts the new file
 * id to the profile. Each step starts only from the previous step's success callback. All steps
 * share one retryCount: a failure adds one and repeats the same step, and every step returns at
 * once when the count reaches maxRetry.
 */
package app.api;

import android.media.MediaScannerConnection;
import android.os.Environment;

import com.base.common.base.BaseApplication;
import com.zalronor.fantas.mvp.bean.QiNiuTokenPushBean;
import com.zalronor.fantas.mvp.bean.UploadImageBean;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.callback.FailureCallback;
import app.util.StringUtils;

import http.ApiClient;
import http.HttpApi;
import http.HttpRequest;
import http.HttpRequestBuilder;

import okhttp3.ResponseBody;

import app.threading.MainThreadExecutor;

import app.utils.FileHasher;
import app.utils.FileSizeUtil;
import app.utils.JsonHelper;
import app.utils.MediaUtils;
import app.utils.PathUtils;

import retrofit2.Response;

/**
 * 
 * 头像上传客户端 自己独立的瞬时内存对象
 *
 */
public class AvatarUploader {
    /**
     * Failures are counted across all steps of one uploader, not per step; e.g. two failed token
     * requests and one failed image upload already reach 3 and stop the chain.
     */
    public int retryCount = 0;
    /**
     * This cap is checked at the start of every step and in getInstance.
     */
    public final  int maxRetry = 3;
    /**
     * Shared uploader; updateAvatar sets it to null after a successful profile update.
     */
    public static AvatarUploader instance;

    /**
     * Lazily created and not synchronized. updateAvatar clears the field on success, and an
     * uploader that used up its retries is replaced, so the next call starts over with a new
     * uploader and a zero retry count.
     */
    public static AvatarUploader getInstance() {
        if (instance == null || instance.retryCount >= instance.maxRetry) {
            instance = new AvatarUploader();
        }
        return instance;
    }
  
    

    /**
     * Serializes the file descriptions to JSON and requests upload slots with files=<json>;
     * fileName carries the local path on to uploadImage.
     */
    public final void uploadFiles(List<QiNiuTokenPushBean> qiNiuTokenBeans, String fileName) {
        if (retryCount >= maxRetry) {return;}
        String json = JsonHelper.INSTANCE.toJson(qiNiuTokenBeans);
        QiniuUploader.INSTANCE.requestUploadToken("files=" + json, new FailureCallback() {
            @Override
            public void onSuccess(String data) {
                UploadImageBean uploadImageBean = JsonHelper.INSTANCE.fromJson(data, UploadImageBean.class);
                // Only the first returned entry is used; a missing data object, a missing list or
                // an empty list counts as a failure and repeats the token request.
                if (uploadImageBean.getData() != null && uploadImageBean.getData().getList() != null && uploadImageBean.getData().getList().size() > 0) {
                    uploadImage(uploadImageBean.getData().getList().get(0), fileName);
                } else {
                    retryCount += 1;
                    uploadFiles(qiNiuTokenBeans, fileName);
                }
            }

            @Override
            public void onError(int code, String message) {
                retryCount += 1;
                uploadFiles(qiNiuTokenBeans, fileName);
            }
        });
    }


    /**
     * Downloads url as avatar_<millis>.jpg into the app's external pictures directory, then starts
     * the upload of the saved file. Results and retries are posted to the main thread, so later
     * steps and retryCount changes run there.
     */
    public void downloadToPictures(String url) {
        if (retryCount >= maxRetry) {return;}
        String path = BaseApplication.getAppContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath();
        // The trailing slash lets onSaved join dir and fileName by plain concatenation.
        if (StringUtils.isNotEmpty(path) && !path.endsWith("/")){
            path = path + "/";
        }
        String fileName = "avatar_" + System.currentTimeMillis() + ".jpg";
        HttpApi api = ApiClient.getApi();
        String dir = path;
        // A new single-thread executor per call runs the blocking download off the main thread.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        MainThreadExecutor mainExecutor = new MainThreadExecutor();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The blocking Retrofit execute runs on the worker thread.
                    Response<ResponseBody> resp = api.download(url).execute();
                    // A null body is treated as a failure and retried, the same as an exception.
                    if (resp.body() != null) {
                        InputStream is = resp.body().byteStream();
                        // 把图片保存到应用的图片目录
                        {
                            File file = new File(dir);
                            // Creates the directory if it is absent; mkdir makes only this one
                            // level.
                            if (!file.exists()) {
                                file.mkdir();
                            }
                            file = new File(dir, fileName);
                            if (file.exists()) {
                                file.delete();
                                file = new File(dir, fileName);
                            }
                            FileOutputStream os = new FileOutputStream(file);
                            BufferedInputStream bin = new BufferedInputStream(is);
                            int len = 0;
                            byte[] buffer = new byte[1024];
                            // Copies the body in 1024-byte chunks until read returns -1 at the end
                            // of the stream.
                            while ((len = bin.read(buffer)) != -1) {
                                os.write(buffer, 0, len);
                            }
                            os.flush();
                            os.close();
                            bin.close();
                            is.close();
                            // Hands over to the main thread only after the streams are flushed and
                            // closed, so the file is complete before it is hashed and uploaded.
                            mainExecutor.execute(() -> onSaved(dir, fileName));
                        }
                    } else {
                        mainExecutor.execute(() -> retryOnEmpty(url));
                    }
                } catch (Exception e) {
                    // Any exception counts as one failure and restarts the whole download.
                    mainExecutor.execute(() -> retryOnFailure(url));
                    e.printStackTrace();
                }
            }

            private void onSaved(String path, String fileName) {
                // Asks the media scanner to scan the directory path without waiting for a result,
                // then uploads the file at dir plus fileName.
                MediaScannerConnection.scanFile(BaseApplication.getAppContext(), new String[]{path}, null, null);
                uploadLocalFile(path + fileName);
            }

            // The retry goes back through downloadToPictures, whose guard stops it once retryCount
            // reaches maxRetry.
            private void retryOnFailure(String url) {
                retryCount += 1;
                downloadToPictures(url);
            }

            private void retryOnEmpty(String url) {
                retryCount += 1;
                downloadToPictures(url);
            }
        });
    }

  
    /**
     * Uploads the local file to the key and bucket from the token response. On success the entry's
     * id goes to updateAvatar; on failure the attempt is counted and the upload is repeated.
     */
    public final void uploadImage(UploadImageBean.DataBean.ListBean listBean, String fileName) {
        if (retryCount >= maxRetry) {return;}
        QiniuUploader.INSTANCE.uploadImage(fileName, listBean.getKey(), listBean.getBucket(), new FailureCallback() {
            @Override
            public void onSuccess(String data) {
                updateAvatar(listBean.getId());
            }

            @Override
            public void onError(int code, String message) {
                retryCount += 1;
                uploadImage(listBean, fileName);
            }
        });
    }

  
    /**
     * Sends avatarFileId=<fileId> as a form body through AuthClient.updateProfile; e.g. fileId 42
     * gives avatarFileId=42.
     */
    public final void updateAvatar(int fileId) {
        if (retryCount >= maxRetry) {return;}
        HttpRequestBuilder builder = HttpRequest.builder().setFormBody("avatarFileId=" + fileId);
        AuthClient.INSTANCE.updateProfile(builder, new FailureCallback() {
            @Override
            public void onSuccess(String data) {
                // Refreshes the current user with no callback, then drops the shared instance so
                // the next getInstance builds a fresh uploader with retryCount 0.
                AuthClient.INSTANCE.getCurrentUser(null);
                instance = null;
            }

            @Override
            public void onError(int code, String message) {
                retryCount += 1;
                updateAvatar(fileId);
            }
        });
    }

  
    /**
     * Builds the single file description the token request needs: size, last path segment as name,
     * MD5 hash, width and height.
     */
    public void uploadLocalFile(String filePath) {
        if (retryCount >= maxRetry) {return;}
        List<QiNiuTokenPushBean> qiNiuTokenBeans = new ArrayList<>();
        QiNiuTokenPushBean qiNiuTokenBean = new QiNiuTokenPushBean();
        long size = FileSizeUtil.getSize(filePath, 1);
        String name = PathUtils.getLastPathSegment(filePath);
        String md5 = FileHasher.md5(filePath);
        int[] imgWH = MediaUtils.getImageSize(filePath);
        qiNiuTokenBean.setSize(size);
        qiNiuTokenBean.setName(name);
        qiNiuTokenBean.setMd5(md5);
        // Index 0 of the size array is taken as the width and index 1 as the height.
        qiNiuTokenBean.setWidth(imgWH[0]);
        qiNiuTokenBean.setHeight(imgWH[1]);
        qiNiuTokenBeans.add(qiNiuTokenBean);
        // The full local path is passed as fileName, and uploadImage later hands it to
        // QiniuUploader.
        uploadFiles(qiNiuTokenBeans, filePath);
    }


}
