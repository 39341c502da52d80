// Stand-in for ZEGO Express's remote device state (see ZegoExpressEngine): the values in use.
package im.zego.zegoexpress.constants;

public enum ZegoRemoteDeviceState {
    OPEN
}
