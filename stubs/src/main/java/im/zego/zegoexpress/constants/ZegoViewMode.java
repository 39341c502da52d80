// Stand-in for ZEGO Express's view mode (see ZegoExpressEngine): the values in use.
package im.zego.zegoexpress.constants;

public enum ZegoViewMode {
    ASPECT_FILL
}
