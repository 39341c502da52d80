// Stand-in for ZEGO Express's engine (im.zego:express-video; not served, and the real one is native
// code). There is no camera, microphone or media server: previews show nothing and device switches
// change nothing. Logging in, publishing, playing and sending a room command succeed, and the engine
// reports that through the event handler on the main thread, as the real engine does.
package im.zego.zegoexpress;

import android.os.Handler;
import android.os.Looper;

import im.zego.zegoexpress.callback.IZegoEventHandler;
import im.zego.zegoexpress.callback.IZegoIMSendCustomCommandCallback;
import im.zego.zegoexpress.callback.IZegoMixerStopCallback;
import im.zego.zegoexpress.constants.ZegoPlayerState;
import im.zego.zegoexpress.constants.ZegoPublisherState;
import im.zego.zegoexpress.constants.ZegoRoomState;
import im.zego.zegoexpress.entity.ZegoCanvas;
import im.zego.zegoexpress.entity.ZegoEngineProfile;
import im.zego.zegoexpress.entity.ZegoMixerTask;
import im.zego.zegoexpress.entity.ZegoPlayerConfig;
import im.zego.zegoexpress.entity.ZegoRoomConfig;
import im.zego.zegoexpress.entity.ZegoUser;

import org.json.JSONObject;

import java.util.ArrayList;

public final class ZegoExpressEngine {
    private static ZegoExpressEngine engine;

    private final IZegoEventHandler handler;
    private final Handler main = new Handler(Looper.getMainLooper());

    private ZegoExpressEngine(IZegoEventHandler handler) {
        this.handler = handler;
    }

    public static synchronized ZegoExpressEngine createEngine(ZegoEngineProfile profile, IZegoEventHandler handler) {
        if (engine == null) {
            engine = new ZegoExpressEngine(handler);
        }
        return engine;
    }

    public static synchronized ZegoExpressEngine getEngine() {
        return engine;
    }

    /**
     * The room, user and config are ignored: CONNECTED with error 0 is posted on every call,
     * whereas the real engine can report a failure code, for example for a bad token.
     */
    public void loginRoom(String roomID, ZegoUser user, ZegoRoomConfig config) {
        main.post(() -> handler.onRoomStateUpdate(roomID, ZegoRoomState.CONNECTED, 0, new JSONObject()));
    }

    public void logoutRoom() {
    }

    public void startPreview(ZegoCanvas canvas) {
    }

    public void stopPreview() {
    }

    public void startPublishingStream(String streamID) {
        main.post(() -> handler.onPublisherStateUpdate(streamID, ZegoPublisherState.PUBLISHING, 0, new JSONObject()));
    }

    public void stopPublishingStream() {
    }

    public void startPlayingStream(String streamID, ZegoCanvas canvas, ZegoPlayerConfig config) {
        main.post(() -> handler.onPlayerStateUpdate(streamID, ZegoPlayerState.PLAYING, 0, new JSONObject()));
    }

    public void enableCamera(boolean enable) {
    }

    public void useFrontCamera(boolean enable) {
    }

    public void muteMicrophone(boolean mute) {
    }

    public void muteSpeaker(boolean mute) {
    }

    /**
     * Only the sender's callback hears back, always with 0; no user's onIMRecvCustomCommand is
     * ever called, unlike the real engine, which delivers the command to the room.
     */
    public void sendCustomCommand(String roomID, String command, ArrayList<ZegoUser> toUserList,
                                  IZegoIMSendCustomCommandCallback callback) {
        if (callback != null) {
            main.post(() -> callback.onIMSendCustomCommandResult(0));
        }
    }

    public void stopMixerTask(ZegoMixerTask task, IZegoMixerStopCallback callback) {
        if (callback != null) {
            main.post(() -> callback.onMixerStopResult(0));
        }
    }
}
