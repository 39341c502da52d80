/*
 * Keeps one authenticated WebSocket connection for the app and turns its notifications into app
 * events. connect opens a client that sends the stored token as a Bearer header. Network-available
 * callbacks and a one-second reconnect timer both call connect, and it returns early while a
 * client exists or is opening. Incoming arrays are parsed, and entries with tp 1 are posted
 * through EventPoster, with call-dial messages routed on their own path. A close or an error
 * clears the client and, unless disconnect was called, starts the timer, which runs until onOpen
 * or disconnect cancels it.
 */
package app.websocket;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Build;
import android.util.Log;

import com.base.common.base.BaseApplication;
import com.zalronor.fantas.mvp.ui.activity.FanMainActivity;

import java.net.URI;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft_6455;
import org.java_websocket.handshake.ServerHandshake;

import app.ui.ActivityStack;
import app.event.Event;
import app.event.EventPoster;
import app.util.Logger;
import app.utils.AppForegroundTracker;

import app.auth.TokenStore;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.JSONArray;

public class WebSocketManager {

    /**
     * Created eagerly, and building it registers the network callback, so the application context
     * must be ready on first access.
     */
    public static final WebSocketManager instance = new WebSocketManager();

    /**
     * Null means no client is open or opening. WebSocketClient runs its callbacks on its own
     * thread, so this field and the flags below are also written from that thread.
     */
    private WebSocketClient client = null;

    /**
     * True from the start of connect until onOpen, onClose or onError, so a second connect in that
     * window does nothing.
     */
    private boolean connecting = false;
    /**
     * A single timer thread runs every reconnect task for the life of the singleton.
     */
    private final Timer timer = new Timer();
    private TimerTask reconnectTask = null;

    //手动关闭WebSocket，就不需要自动重连了
    private boolean manualClose = false;

    private WebSocketManager() {
        ((ConnectivityManager) (BaseApplication.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE)))
                .registerNetworkCallback(
                        new NetworkRequest.Builder().build(),
                        new ConnectivityManager.NetworkCallback() {
                            @Override
                            public void onAvailable(Network network) {
                                super.onAvailable(network);
                                // Fires whenever any network comes up; if a client already exists
                                // or is opening, connect returns at once.
                                connect();
                            }

                            @Override
                            public void onLost(Network network) {
                                super.onLost(network);
                                Log.d("WebSocketClient", "NetworkCallback onLost");
                            }

                            @Override
                            public void onUnavailable() {
                                super.onUnavailable();
                                Log.d("WebSocketClient", "NetworkCallback onUnavailable");
                            }
                        });
    }

    private void stopReconnectTask() {
        if (reconnectTask != null) {
            // A cancelled TimerTask can't be scheduled again, so the field is cleared to let
            // scheduleReconnect build a fresh one.
            reconnectTask.cancel();
            reconnectTask = null;
        }
    }

    //手动关闭WebSocket，就不需要自动重连了
    public void disconnect() {
        // Set first so that this client's close or error callbacks skip scheduling a reconnect.
        manualClose = true;
        stopReconnectTask();
        if (client != null) {
            client.close();
            client = null;
        }
    }

    public synchronized void connect() {
        // Network callbacks and timer ticks can call connect at the same time. Because the method
        // is synchronized, this check and the later assignment happen as one step for callers.
        if (client != null || connecting) {
            return;
        }
        final String token = TokenStore.getToken();
        // With no token nothing is tried and no retry is scheduled; a later network callback, or a
        // timer that is already running, tries again.
        if (token == null || token.length() <= 0) {
            return;
        }

        try {
            Map<String, String> headers = new HashMap<>(1);
            headers.put("Authorization", "Bearer " + token);
            // The fantas.ws system property overrides the server address; otherwise the built-in
            // default is used.
            final URI serverUri = URI.create(System.getProperty("fantas.ws", "wss://app.videochat.example/lite/ws"));
            // Draft_6455 is the standard WebSocket protocol, and 5000 is the connect timeout in
            // milliseconds.
            client = new WebSocketClient(serverUri, new Draft_6455(), headers, 5000) {
                @Override
                public void onOpen(ServerHandshake handshakedata) {
                    connecting = false;
                    Log.d("WebSocketClient", "onOpen");
                    // A successful open ends any retry loop.
                    stopReconnectTask();
                }

                @Override
                public void onSetSSLParameters(SSLParameters sslParameter) {
                    try {
                        // On API 24 and above the library's default SSL parameters are applied;
                        // below that, the host name is checked by hand below.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            super.onSetSSLParameters(sslParameter);
                        }
                    } catch (Exception e) {
                        // A failure here is only printed, and the connection carries on.
                        e.printStackTrace();
                    }
                    // Runs once the socket is connected and before the WebSocket handshake, so the
                    // Authorization header goes only to a verified host; throwing closes the
                    // connection. getSession() completes the TLS handshake.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N
                            && !HttpsURLConnection.getDefaultHostnameVerifier().verify(serverUri.getHost(),
                            ((SSLSocket) getSocket()).getSession())) {
                        throw new IllegalStateException("Expected " + serverUri.getHost());
                    }
                }

                @Override
                public void onMessage(String message) {
                    // Each message is read as a JSON array of entries, and entries whose tp is not
                    // 1 are ignored.
                    final JSONArray arr = JSON.parseArray(message);
                    for (int i = 0; i < arr.size(); ++i) {
                        final JSONObject data = arr.getJSONObject(i);
                        if (1 == data.getInteger("tp").intValue()) {
                            Logger.logError("来自WebSocket通知", message);
                            JSONObject body = data.getJSONObject("body");
                            String type = body.getString("type");
                            // The prefix namespaces the event type, so a body type of call/dial
                            // becomes ws/call/dial.
                            type = "ws/" + type;
                            if (type.equals("ws/call/dial")) { //如果是拨打消息
                                // If FanMainActivity is not in the activity stack, the dial entry
                                // goes to it directly. If it is there but the app is in the
                                // background, the whole entry is posted. Either way the method
                                // returns, so later entries in the same array are not handled.
                                if (!(ActivityStack.contains(FanMainActivity.class))) {
                                    FanMainActivity.Companion.handleCallDial(data);
                                    return;
                                } else if (AppForegroundTracker.inBackground) {
                                    EventPoster.post(new Event<JSONObject>(type, data));
                                    return;
                                }
                            }
                            // All other cases, including a dial while the main activity is in the
                            // foreground, post the body re-serialised as a JSON string.
                            EventPoster.post(new Event<Object>(type, JSON.toJSONString(body)));
                        }
                    }
                }

                @Override
                public void onClose(int code, String reason, boolean remote) {
                    // A close from a client that has already been replaced or cleared is ignored,
                    // so it can't null out the current client or start a retry.
                    if (client != this) {
                        return;
                    }
                    client = null;
                    connecting = false;
                    Log.d("WebSocketClient", "onClose code=" + code + " reason=" + reason + " remote=" + remote);

                    //手动关闭WebSocket，就不需要自动重连了
                    if (!manualClose) {
                        scheduleReconnect();
                    }
                }

                @Override
                public void onError(Exception ex) {
                    // Clearing both fields lets the next connect call go ahead.
                    client = null;
                    connecting = false;
                    Log.d("WebSocketClient", "onError", ex);

                    //手动关闭WebSocket，就不需要自动重连了
                    if (!manualClose) {
                        scheduleReconnect();
                    }
                }
            };
            connecting = true;
            manualClose = false;

            // Below API 24 the host name is checked in onSetSSLParameters before the handshake.
            client.connect();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void scheduleReconnect() {
        // Only one retry task exists at a time, so later closes or errors while it runs add
        // nothing.
        if (reconnectTask == null) {
            reconnectTask = new TimerTask() {
                @Override
                public void run() {
                    //判断网络是否可用
                    final ConnectivityManager cm = (ConnectivityManager) (BaseApplication.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE));
                    final NetworkInfo info = cm.getActiveNetworkInfo();
                    boolean isNetworkAvailable = (info != null && info.isConnected());
                    // Ticks while offline do nothing, and the task keeps running until onOpen or
                    // disconnect cancels it.
                    if (isNetworkAvailable) {
                        // connect returns at once while a client exists or is opening, so a tick
                        // during an attempt starts nothing new.
                        connect();
                    }
                }
            };
            // The first retry comes one second after scheduling and then repeats every second; a
            // close at 0 s retries at 1 s, 2 s, 3 s and so on until a connection opens.
            timer.scheduleAtFixedRate(reconnectTask, 1000, 1000);
        }
    }
}
