/*
 * Stand-in for the app's backend WebSocket: takes the connection that
 * app/websocket/WebSocketManager opens with "Authorization: Bearer <token>" and sends it the frames
 * it reads, [{"tp":1,"body":{"type":..., "data":{...}}}], when BackendState's events call for them.
 */
package stubs.backend;

import com.google.gson.Gson;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

public class BackendSocket extends WebSocketServer {
    final BackendState state;
    final Gson gson = new Gson();
    final CountDownLatch started = new CountDownLatch(1);

    BackendSocket(int port, BackendState state) {
        // Bound to the loopback address only, so the app can reach this socket only from the same
        // machine or through a port forward.
        super(new InetSocketAddress("127.0.0.1", port));
        this.state = state;
        setReuseAddr(true);
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        String auth = handshake.getFieldValue("Authorization");
        BackendState.User u = state.tokens.get(auth.replaceFirst("^Bearer ", ""));
        if (u == null) {
            conn.close(1008, "unauthorized");
        } else {
            conn.setAttachment(u.id);
        }
    }

    /** The app never sends anything; frames only go from here to the app. */
    @Override
    public void onMessage(WebSocket conn, String message) {
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        if (conn == null) ex.printStackTrace();
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    void push(long userId, String type, Map<String, Object> data) {
        String frame = gson.toJson(List.of(Map.of("tp", 1, "body", Map.of("type", type, "data", data))));
        for (WebSocket c : getConnections()) {
            if (Long.valueOf(userId).equals(c.getAttachment())) c.send(frame);
        }
    }
}
