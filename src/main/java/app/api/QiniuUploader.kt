/*
 * Uploads files to Qiniu storage. requestUploadToken fetches an upload token from the server, and
 * uploadImage then stores the file under the given key with that token. Uploads go through one
 * shared UploadManager, built on first use. Results reach the caller through FailureCallback: the
 * local path on success, or the response info on failure.
 */
package app.api

import android.net.Uri
import android.util.Log
import app.callback.FailureCallback
import app.api2.ApiPaths
import app.util.Logger
import com.base.common.base.BaseApplication
import com.qiniu.android.common.FixedZone
import com.qiniu.android.storage.Configuration
import com.qiniu.android.storage.UploadManager
import com.qiniu.android.storage.UploadOptions
import http.HttpRequest
import java.io.File

object QiniuUploader {

    /**
     * Built on the first upload and reused after that; Kotlin's lazy is synchronized by default,
     * so concurrent first calls still create a single manager.
     */
    private val uploadManagerLazy = lazy {
        createUploadManager()
    }

    private val uploadManager: UploadManager
        get() {
            return uploadManagerLazy.value
        }

    fun requestUploadToken(body: String?, callback: FailureCallback) {
        HttpRequest.builder()
            .setUrl(ApiPaths.objectUploadTokenPath)
            .setFormBody(body)
            .setCallback {
                callback.onSuccess(it)
            }
            .setListener { code, msg ->
                callback.onError(code, msg)
            }
            .build().post()
    }

    private fun createUploadManager(): UploadManager {
        // When the system property fantas.upload is set, its value becomes the only host of a
        // fixed zone; otherwise no zone is set here.
        val config = Configuration.Builder().connectTimeout(90)// 链接超时
            .useHttps(true)// 是否使用https上传域名
            .useConcurrentResumeUpload(true) // 使用并发上传
            .concurrentTaskCount(3) // 并发上传的任务数量
            .responseTimeout(90) // 服务器响应超时
            .apply { System.getProperty("fantas.upload")?.let { zone(FixedZone(arrayOf(it))) } }
            .build()
        return UploadManager(config)
    }

    fun uploadImage(
        filePath: String,
        key: String,
        uploadToken: String,
        callback: FailureCallback
    ) {
        // The progress handler only logs the percentage; the caller's callback gets no progress
        // updates.
        val uploadOptions = UploadOptions(null, null, true,
            { _, percent ->
                Log.i("qiniutest", "percent:$percent")
            }, null)
        Logger.logAppError("upload key=$key")
        Logger.logAppError("upload imagePath=$filePath")
        // A path starting with "/" is treated as a file path, anything else is parsed as a content
        // Uri read through the content resolver.
        uploadManager.put(
            if (filePath.startsWith("/")) Uri.fromFile(File(filePath)) else Uri.parse(
                filePath
            ),
            BaseApplication.getAppContext().contentResolver,
            key,
            uploadToken,
            { _, respInfo, response ->
                if (respInfo.isOK) {
                    // Success returns the local path rather than the server response, so callers
                    // must keep the key they chose to find the stored object.
                    callback.onSuccess(filePath)
                } else {
                    // Failures always report code 0, with the response info and the body joined
                    // into the message.
                    callback.onError(0, "$respInfo $response")
                }
            },
            uploadOptions
        )
    }

}
