// Stand-in for ZEGO Express's stream resource mode (see ZegoExpressEngine): the values in use.
package im.zego.zegoexpress.constants;

public enum ZegoStreamResourceMode {
    ONLY_RTC
}
