// Stand-in for the NetEase IM SDK: process-wide state of the IM stand-in (context, options, logged-in
// account, main-thread and background execution) and the HTTP calls to the message relay, whose base
// URL is the system property nim.relay (unset: local only).
package com.netease.nimlib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.net.download.util.HttpConnections;
import com.netease.nimlib.sdk.SDKOptions;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public final class NimContext {
    private static final int TIMEOUT = 10000;

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static final ScheduledExecutorService io = Executors.newSingleThreadScheduledExecutor(runnable -> {
        Thread thread = new Thread(runnable, "nim-relay");
        thread.setDaemon(true);
        return thread;
    });

    private static Context context;
    private static SDKOptions options;
    private static volatile String account;

    private NimContext() {
    }

    public static void init(Context context, SDKOptions options) {
        NimContext.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        NimContext.options = options;
    }

    public static SDKOptions getConfig() {
        return options != null ? options : new SDKOptions();
    }

    public static Looper getLooper() {
        return Looper.getMainLooper();
    }

    /**
     * The logged-in IM account, or null.
     */
    public static String getAccount() {
        return account;
    }

    public static void setAccount(String account) {
        NimContext.account = account;
    }

    /**
     * Where received attachment files of the account are stored.
     */
    public static File getStorageDir(String account) {
        String root = getConfig().sdkStorageRootPath;
        return new File(root != null ? new File(root) : context.getFilesDir(), "nim/" + account);
    }

    public static void post(Runnable task) {
        mainHandler.post(task);
    }

    /**
     * One background thread runs all relay calls, so sends reach the relay in order.
     */
    public static ScheduledExecutorService io() {
        return io;
    }

    public static boolean hasRelay() {
        String relay = System.getProperty("nim.relay");
        return relay != null && !relay.isEmpty();
    }

    /**
     * POSTs body as JSON to {relay}path, or GETs it when body is null, and returns the JSON answer.
     * Blocks, so it runs on io().
     */
    public static JSONObject relay(String path, JSONObject body) throws IOException, JSONException {
        String relay = System.getProperty("nim.relay");
        String url = relay + (relay.endsWith("/") ? "" : "/") + path;
        HttpURLConnection connection = HttpConnections.open(url, body == null ? "GET" : "POST");
        try {
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
            boolean ok = connection.getResponseCode() < 400;
            return new JSONObject(HttpConnections.readString(ok ? connection.getInputStream() : connection.getErrorStream()));
        } finally {
            connection.disconnect();
        }
    }
}
