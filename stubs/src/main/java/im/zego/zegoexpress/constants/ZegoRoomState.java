// Stand-in for ZEGO Express's room state (see ZegoExpressEngine): the values in use.
package im.zego.zegoexpress.constants;

public enum ZegoRoomState {
    CONNECTED
}
