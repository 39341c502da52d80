// Stand-in for ZEGO Express's stream update type (see ZegoExpressEngine): a remote stream added or
// removed. The stand-in engine has no remote streams, so it reports neither.
package im.zego.zegoexpress.constants;

public enum ZegoUpdateType {
    ADD, DELETE
}
