/*
 * Downloads a URL by HTTP GET into a local file, resuming a partial file with a Range request, and
 * reports each stage to a DownloadCallback and to the stat reporting classes. A request is built
 * with DownloadRequestBuilder and passed to download. That call validates the request, resolves
 * the URL and calls retryDownload, which makes up to three downloadOnce attempts with a 5 s pause
 * after each failure. downloadOnce opens the connection, streams the body to the file chunk by
 * chunk, and returns true on completion or on cancellation. If every attempt fails, startDownload
 * reports expiry or failure through the callback.
 */
package com.netease.nimlib.net.download;

import android.os.SystemClock;
import android.text.TextUtils;

import com.netease.nimlib.NimContext;
import com.netease.nimlib.log.NimLog;
import com.netease.nimlib.log.desensitize.LogDesensitizer;
import com.netease.nimlib.net.download.server.pool.ConnectionPool;
import com.netease.nimlib.net.download.util.FileStore;
import com.netease.nimlib.net.download.util.HttpConnections;
import com.netease.nimlib.net.download.util.UrlResolver;
import com.netease.nimlib.stat.StatReporter;
import com.netease.nimlib.stat.StatTracker;
import com.netease.nimlib.stat.model.DownloadWay;
import com.netease.nimlib.stat.model.RequestMethod;
import com.netease.nimlib.stat.model.TaskState;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class HttpResourceDownloader {

    /**
     * These are the attempts per download and the milliseconds slept after each failed attempt, so
     * three failures block the calling thread for about 15 s.
     */
    private static final int RETRY_COUNT = 3;
    private static final int RETRY_INTERVAL = 5000;

    /**
     * Set by cancel and read in downloadOnce's write loop after each chunk.
     */
    private boolean cancelled;

    private HttpResourceDownloader() {
    }

    public static final HttpResourceDownloader create() {
        return new HttpResourceDownloader();
    }

    /**
     * Wall-clock milliseconds, used only for the start, end and cost timing logs.
     */
    private static final long now() {
        return new java.util.Date().getTime();
    }

    /**
     * Takes effect after the chunk being written. The attempt then counts as successful, so no
     * retry and no failure callback follow.
     */
    public final void cancel() {
        cancelled = true;
    }

    /**
     * Passes taskKey as downloadOnce's url, the key used for callbacks and stats, and the resolved
     * url as its urlRaw. The sleep follows every failure, including the last one.
     */
    private boolean retryDownload(String url, String taskKey, String path, DownloadCallback callback, long expectedFileSize, DownloadRequest.MediaType type) {
        for (int i = 0; i < RETRY_COUNT; i++) {
            if (downloadOnce(taskKey, url, path, callback, expectedFileSize, "")) {
                return true;
            }

            SystemClock.sleep(RETRY_INTERVAL);
            NimLog.w("HTTPDownload USUAL RETRY " + i);
        }

        return false;
    }

    /**
     * Request data that is read through static getters taking the request itself.
     */
    public static class DownloadRequest {
        public enum MediaType {
            UNKNOWN,
            IMAGE,
            AUDIO,
            VIDEO
        }

        private String url;
        private String localPath;
        private DownloadCallback callback;
        private long expectedSize;
        private MediaType mediaType;
        private String fileName;

        public static String getUrl(DownloadRequest downloadRequest) {
            return downloadRequest.url;
        }

        public static String getFileName(DownloadRequest downloadRequest) {
            return downloadRequest.fileName;
        }

        public static String getLocalPath(DownloadRequest downloadRequest) {
            return downloadRequest.localPath;
        }

        public static DownloadCallback getCallback(DownloadRequest downloadRequest) {
            return downloadRequest.callback;
        }

        public static long getExpectedSize(DownloadRequest downloadRequest) {
            return downloadRequest.expectedSize;
        }

        public static MediaType getMediaType(DownloadRequest downloadRequest) {
            return downloadRequest.mediaType;
        }

        private DownloadRequest(String url, String fileName, String localPath, DownloadCallback callback, long expectedSize, MediaType mediaType) {
            this.url = url;
            this.localPath = localPath;
            this.callback = callback;
            this.expectedSize = expectedSize;
            this.mediaType = mediaType;
            this.fileName = fileName;
        }


        public static class DownloadRequestBuilder {

            private String url;
            private String localPath;
            private DownloadCallback callback = null;
            /**
             * -1 turns off the size check in downloadOnce, which only applies when
             * expectedFileSize > 0.
             */
            private long expectedSize = -1;
            /**
             * No setter exists, so every request built by this builder carries UNKNOWN.
             */
            private MediaType mediaType = MediaType.UNKNOWN;
            private String fileName;

            public DownloadRequestBuilder(String url, String localPath) {
                this.url = url;
                this.localPath = localPath;
            }

            public DownloadRequestBuilder setCallback(DownloadCallback callback) {
                this.callback = callback;

                return this;
            }

            public DownloadRequestBuilder setExpectedSize(long expectedSize) {
                this.expectedSize = expectedSize;

                return this;
            }

            public DownloadRequestBuilder setFileName(String fileName) {
                this.fileName = fileName;

                return this;
            }

            public DownloadRequest build() {
                return new DownloadRequest(url, fileName, localPath, callback, expectedSize, mediaType);
            }
        }
    }

    public final boolean download(DownloadRequest downloadRequest) {
        return startDownload(
                DownloadRequest.getUrl(downloadRequest),
                DownloadRequest.getFileName(downloadRequest),
                DownloadRequest.getLocalPath(downloadRequest),
                DownloadRequest.getCallback(downloadRequest),
                DownloadRequest.getExpectedSize(downloadRequest),
                DownloadRequest.getMediaType(downloadRequest)
        );
    }

    private final boolean startDownload(String url, String fileName, String localPath, DownloadCallback callback, long expectedFileSize, DownloadRequest.MediaType type) {
        // An empty url or localPath fails at once without any attempt, and this failure callback
        // gets the raw url rather than the resource key.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(localPath)) {
            if (callback != null) {
                callback.onFailure(url, "url or file path is empty");
            }

            return false;
        }
        String resolvedurl = UrlResolver.resolve(url, fileName);
        boolean isResolveConfigurationError = false;
        // Records whether UrlResolver rewrote the URL. Only then is the connection pool reset
        // after a final failure that is not an expiry.
        if (!resolvedurl.equals(url)) {
            isResolveConfigurationError = true;
        }
        // Callbacks and stats are keyed by fileName when it is given, else by the original url.
        // For example, url X with fileName F reports every event under F.
        String resourceKey = url;
        if (!TextUtils.isEmpty(fileName)) {
            resourceKey = fileName;
        }
        boolean ok = retryDownload(resolvedurl, resourceKey, localPath, callback, expectedFileSize, type);
        if (ok) {
            return ok;
        }
        if (callback != null) {
            // Expiry is checked with the original url but reported under the resource key, and an
            // expired resource gets onExpire2 instead of onFailure.
            boolean isExpired = DownloadRegistry.isExpired(url);
            if (isExpired) {
                callback.onExpire2(resourceKey, "file is expire");
            } else {
                callback.onFailure(resourceKey, "");
                if(isResolveConfigurationError) {
                    ConnectionPool.getInstance().reset();
                }
            }
        }
        return ok;
    }

    private boolean downloadOnce(String url, String urlRaw, String path, DownloadCallback callback, long expectedFileSize, String extraHeader) {
        NimLog.i("HTTPDownload GET  URL " + LogDesensitizer.desensitize(urlRaw, NimContext.getConfig().logDesensitizationConfig));
        StatTracker.getInstance().recordWay(url, DownloadWay.kResourceDownlaodWayNOS.getValue());
        long startTime = now();
        NimLog.i("HTTPDownload STAT START " + startTime);
        if (callback != null) {
            callback.onStart2(url);
        }

        // Stat Start
        StatReporter.reportStart(url);
        // Declared before the try so the finally block can close the stream and file, and so
        // failure reports can include the captured request headers.
        String requestHeaderString = null;
        HttpURLConnection connection = null;
        RandomAccessFile streaFileWriter = null;
        InputStream inputStream = null;

        boolean ok = false;
        long offset = 0;
        long fileSize = 0;
        try {
            // The raw URL goes through DownloadRegistry.resolveUrl again on each attempt before
            // the connection opens.
            urlRaw = DownloadRegistry.resolveUrl(urlRaw);
            connection = HttpConnections.open(urlRaw, "GET");
            HttpConnections.configure(connection, "NIM-Android-RES-DOWN-V9.10.1", 30000, 30000, null, extraHeader);
            File file = new File(path);
            // Header capture has its own try, so any error here only prints a trace and the
            // download continues. It runs before Range is set, so the Range header is not among
            // the reported headers.
            try {
                //get request headers
                Map<String, List<String>> requestHeaders;
                JSONObject requestHeadersJSONObject = null;
                requestHeaders = connection.getRequestProperties();
                if (requestHeaders != null) {
                    Set<String> keys = requestHeaders.keySet();
                    requestHeadersJSONObject = new JSONObject();
                    for (Iterator<String> it = keys.iterator(); it.hasNext(); ) {
                        String name = it.next();
                        String value = connection.getRequestProperty(name);
                        requestHeadersJSONObject.put((name != null ? name : ""), value);
                    }
                    requestHeaderString =  requestHeadersJSONObject.toString();
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
            if (!file.exists()) {
                // 创建文件
                if (FileStore.createFile(path) == null) {
                    NimLog.w("HTTPDownload FAILED CREATE PATH " + path);
                    StatReporter.reportFailure(url, RequestMethod.kGet, urlRaw, 0, requestHeaderString,
                            "downloadTargetPath = " + path, "HTTPDownload FAILED CREATE PATH " + path);
                    return ok;
                }
            } else {
                // 续传
                offset = file.length();
                // A partial file at or beyond the expected size is not resumed. For example,
                // expected 1000 with 1000 bytes on disk deletes the file and fails this attempt,
                // so the next retry starts from a newly created file.
                if (expectedFileSize > 0 && offset >= expectedFileSize) {
                    NimLog.w("HTTPDownload FAILED MISMATCH OFFSET " + offset + " SIZE " + expectedFileSize);

                    file.delete();
                    StatReporter.reportFailure(url, RequestMethod.kGet, urlRaw, 0, requestHeaderString,
                            "downloadTargetPath = " + path, "HTTPDownload FAILED MISMATCH OFFSET " + offset + " SIZE " + expectedFileSize);
                    return ok;
                }

                StatTracker.getInstance().recordResume(urlRaw, offset);
                // Asks for the bytes from offset onward, so with 600 bytes on disk the header is
                // bytes=600-.
                connection.setRequestProperty("Range", String.format("bytes=%d-", offset));
                NimLog.w("HTTPDownload RANGE OFFSET " + offset);
            }

            int code = connection.getResponseCode();
            if (code == HttpURLConnection.HTTP_OK || code == HttpURLConnection.HTTP_PARTIAL) {
                inputStream = connection.getInputStream();
                // A 200 means the server sent the whole body despite Range, so writing restarts at
                // byte 0 and overwrites the partial data.
                if (code == HttpURLConnection.HTTP_OK) {
                    offset = 0;
                }
                if (callback != null) {
                    callback.onProgress2(url, offset);
                }
                long totalLength = 0;
                try {
                    // Content-Length covers only this response, so the resume offset is added:
                    // offset 600 and Content-Length 400 give 1000. If the header is missing or not
                    // a number, the parse throws before assignment and totalLength stays 0.
                    totalLength = offset + Long.parseLong(connection.getHeaderField("Content-Length"));
                } catch (Exception e) {
                }

                if (callback != null) {
                    callback.onLength(url, totalLength);
                }

                byte[] buf = new byte[4 * 1024];
                // Mode rws writes content and metadata to storage synchronously on each write.
                streaFileWriter = new RandomAccessFile(path, "rws");
                int length = -1;
                boolean stoppedByCancel = false;
                while ((length = inputStream.read(buf, 0, buf.length)) > 0) {
                    // Seeking before each write keeps data aligned with the resume point and,
                    // after a 200, overwrites from the start.
                    streaFileWriter.seek(offset);
                    streaFileWriter.write(buf, 0, length);
                    // Checked after the write, so the cancelled chunk is on disk but offset and
                    // progress are not advanced for it.
                    if (cancelled) {
                        stoppedByCancel = true;
                        break;
                    }
                    offset += length;
                    if (callback != null) {
                        callback.onProgress2(url, offset);
                    }
                    StatTracker.getInstance().recordProgress(url, offset, totalLength);
                }

                streaFileWriter.close();
                if (!stoppedByCancel) {
                    if (callback != null) {
                        callback.onSuccess(url);
                    }

                    // Stat Finished
                    StatReporter.reportFinish(url);
                    StatTracker.getInstance().recordResult(url, TaskState.kSucceed.getValue());
                } else {
                    // Stat Canceled
                    StatReporter.reportFinish(url);
                    StatTracker.getInstance().recordResult(url, TaskState.kCanceled.getValue());
                }
                // Set for both completion and cancellation, so a cancelled attempt is not retried.
                ok = true;
            } else if (code == 416) {
                NimLog.w("HTTPDownload FAILED REASON REQUESTED_RANGE_NOT_SATISFIABLE:" + HttpConnections.readString(connection.getErrorStream()));
                // The server rejected the resume range, so the partial file is deleted and the
                // next attempt creates the file and downloads from scratch.
                FileStore.deleteFile(path);
                StatReporter.reportFailure(url, RequestMethod.kGet, urlRaw, code, requestHeaderString, "downloadTargetPath = " + path, "HTTPDownload failed reason requested_range_not_satisfiable");
                StatTracker.getInstance().recordResult(url, TaskState.kFailed.getValue());
            } else {
                // Any other status fails this attempt and leaves the partial file in place for a
                // later resume.
                NimLog.w("HTTPDownload FAILED REASON: " + HttpConnections.readString(connection.getErrorStream()));
                StatReporter.reportFailure(url, RequestMethod.kGet, urlRaw, code, requestHeaderString, "downloadTargetPath = " + path, "HTTPDownload failed");
                StatTracker.getInstance().recordResult(url, TaskState.kFailed.getValue());
            }
        } catch (Exception e) {
            // Any exception from opening, reading or writing ends the attempt with ok still false,
            // and leaves whatever was written on disk for resuming.
            e.printStackTrace();

            NimLog.w("HTTPDownload FAILED URL " + LogDesensitizer.desensitize(urlRaw, NimContext.getConfig().logDesensitizationConfig) + " EX " + e.getMessage());
            StatReporter.reportFailure(url, RequestMethod.kGet, urlRaw, 0, requestHeaderString, "downloadTargetPath = " + path, "HTTPDownload exception = " + e);
            StatTracker.getInstance().recordResult(url, TaskState.kFailed.getValue());
        } finally {
            // Runs on every exit, including the early returns above. The file writer may already
            // be closed on the success path, and closing it again has no effect.
            long endTime = now();
            NimLog.i("HTTPDownload STAT END " + endTime);
            NimLog.i("HTTPDownload STAT COST " + (endTime - startTime));
            HttpConnections.close(inputStream);
            if (streaFileWriter != null) {
                try {
                    streaFileWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    NimLog.w("HTTPDownload FAILED CLOSE EX " + e.toString());
                }
            }
        }
        return ok;
    }
}
