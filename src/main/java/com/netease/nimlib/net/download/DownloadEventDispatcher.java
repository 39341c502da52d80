/*
 * Relays download events for one URL to every listener that DownloadRegistry holds for that URL,
 * and runs the listener callbacks on the NimContext looper's thread. Each callback method looks up
 * the registered listeners when it is called and returns if there are none. Otherwise it posts one
 * runnable that invokes the matching callback on each listener that is not cancelled and has a
 * callback. On success the downloaded file is first placed under every distinct listener key, and
 * only then are listeners told. Progress events are throttled per dispatcher to at most one every
 * 200 ms.
 */
package com.netease.nimlib.net.download;

import android.os.Handler;

import com.netease.nimlib.NimContext;
import com.netease.nimlib.log.category.writer.ErrorLogger;
import com.netease.nimlib.net.download.util.FileStore;
import com.netease.nimlib.thread.handler.Handlers;
import com.netease.nimlib.util.Clock;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

class DownloadEventDispatcher implements DownloadCallback {

    /**
     * Static, so every dispatcher shares one handler, and callbacks from all downloads run in
     * posting order on the same looper thread.
     */
    private static final Handler mainHandler = Handlers.create(NimContext.getLooper());

    private String taskKey;
    private long lastProgressTime = 0;

    /**
     * Path of the downloaded file, which saveToCache copies or moves to each listener key.
     */
    private String localPath;

    public DownloadEventDispatcher(String url, String localPath) {
        this.taskKey = url;
        this.localPath = localPath;
    }

    private void notifyExpire(String url, final String reason) {
        final List<DownloadListener> listeners = getListeners(url);
        if (listeners == null) {
            return;
        }

        postToHandler(new Runnable() {
            @Override
            public void run() {
                for (DownloadListener listener : listeners) {
                    // Cancellation is checked when the runnable runs, not when it was posted, so a
                    // listener cancelled in between receives nothing.
                    if (!listener.isCancelled() && listener.getCallback() != null) {
                        listener.getCallback().onExpire(listener, reason);
                    }
                }
            }
        });
    }

    private void notifyProgress(String url, final long progress) {
        final long now = Clock.nowMillis();
        // Drops progress that arrives within 200 ms of the last posted event. For example, after a
        // post at 1000, an event at 1150 is dropped and one at 1250 is posted, so the final
        // progress value before completion can be lost this way.
        if (now - lastProgressTime < 200) {
            return;
        }

        final String taskKey = url;
        final List<DownloadListener> listeners = getListeners(taskKey);
        if (listeners == null) {
            return;
        }

        // Updated only once listeners exist, so an event with no listeners does not open a
        // throttle window.
        lastProgressTime = now;
        postToHandler(new Runnable() {
            @Override
            public void run() {
                for (DownloadListener listener : listeners) {
                    if (!listener.isCancelled() && listener.getCallback() != null) {
                        listener.getCallback().onProgress(listener, progress);
                    }
                }

                // Runs after the listener loop and regardless of cancellation, so the registry's
                // progress record for this key still advances when every listener is cancelled.
                TaskProgress p = DownloadRegistry.getInstance().getProgress(taskKey);
                if (p != null) {
                    p.update(progress);
                }
            }
        });
    }

    private List<DownloadListener> getListeners(String url) {
        return DownloadRegistry.getInstance().getListeners(url);
    }

    @Override
    public void onStart2(String url) {
        notifyStart(url);
    }

    @Override
    public void onSuccess(String url) {
        notifySuccess(url);
    }

    @Override
    public void onFailure(String url, String error) {
        notifyFailure(url, error);
    }

    @Override
    public void onLength(String url, long length) {
        notifyLength(url, length);
    }

    private void notifyStart(String url) {
        final List<DownloadListener> listeners = getListeners(url);
        if (listeners == null) {
            return;
        }

        postToHandler(new Runnable() {
            @Override
            public void run() {
                for (DownloadListener listener : listeners) {
                    if (!listener.isCancelled() && listener.getCallback() != null) {
                        listener.getCallback().onStart(listener);
                    }
                }
            }
        });
    }

    @Override
    public void onProgress2(String url, long progress) {
        notifyProgress(url, progress);
    }

    @Override
    public void onExpire2(String url, String reason) {
        notifyExpire(url, reason);
    }

    /**
     * Distinct keys mean two listeners sharing a key get one file. With keys {A, B, C} in set
     * iteration order, A and B receive copies and C receives the moved original. The copies must
     * come first because the move removes the file at localPath. An empty listener list does
     * nothing.
     */
    private synchronized void saveToCache(String url, List<DownloadListener> listeners) {
        Set<String> downloadKeys = new HashSet<>();
        int count = 0;
        for (int i = 0; i < listeners.size(); i++) {
            downloadKeys.add(listeners.get(i).getKey());
        }

        for (final String downloadKey : downloadKeys) {
            count++;
            // the last key is handled differently from the others
            if (count == downloadKeys.size()) {
                FileStore.moveFile(localPath, downloadKey);
            } else {
                FileStore.copyFile(localPath, downloadKey);
            }
        }
    }

    private void notifyLength(String url, final long length) {
        final List<DownloadListener> listeners = getListeners(url);
        if (listeners == null) {
            return;
        }

        postToHandler(new Runnable() {
            @Override
            public void run() {
                for (DownloadListener listener : listeners) {
                    if (!listener.isCancelled() && listener.getCallback() != null) {
                        listener.getCallback().onGetLength(listener, length);
                    }
                }
            }
        });
    }

    private void notifySuccess(String url) {
        final List<DownloadListener> listeners = getListeners(url);
        if (listeners == null) {
            return;
        }

        // Runs on the calling thread before onOK is posted, so each listener's file is already in
        // place when its callback fires.
        saveToCache(url, listeners);
        postToHandler(new Runnable() {
            @Override
            public void run() {
                for (DownloadListener listener : listeners) {
                    if (!listener.isCancelled() && listener.getCallback() != null) {
                        listener.getCallback().onOK(listener);
                    }
                }
            }
        });
    }

    private void notifyFailure(String url, final String error) {
        final List<DownloadListener> listeners = getListeners(url);
        if (listeners == null) {
            return;
        }

        postToHandler(new Runnable() {
            @Override
            public void run() {
                for (DownloadListener listener : listeners) {
                    if (!listener.isCancelled() && listener.getCallback() != null) {
                        listener.getCallback().onFail(listener, error);
                    }
                }
            }
        });
    }

    /**
     * The try wraps the whole posted task, so if one listener throws, the remaining listeners in
     * that loop are skipped and the error is only logged rather than thrown on the looper thread.
     */
    private void postToHandler(final Runnable task) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    task.run();
                } catch (Throwable t) {
                    ErrorLogger.error("RES",
                            "download listener exception: " + t.getMessage());
                }
            }
        });
    }
}
