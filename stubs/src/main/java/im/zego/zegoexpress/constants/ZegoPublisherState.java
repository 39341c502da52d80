// Stand-in for ZEGO Express's publisher state (see ZegoExpressEngine): the values in use.
package im.zego.zegoexpress.constants;

public enum ZegoPublisherState {
    PUBLISHING
}
