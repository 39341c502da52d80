// Stand-in for ZEGO Express's mixer stop callback (see ZegoExpressEngine); 0 means stopped.
package im.zego.zegoexpress.callback;

public interface IZegoMixerStopCallback {
    void onMixerStopResult(int errorCode);
}
