// Stand-in for ZEGO Express's player state (see ZegoExpressEngine): the values in use.
package im.zego.zegoexpress.constants;

public enum ZegoPlayerState {
    PLAYING
}
