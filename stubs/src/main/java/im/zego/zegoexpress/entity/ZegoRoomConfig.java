// Stand-in for ZEGO Express's room settings (see ZegoExpressEngine).
package im.zego.zegoexpress.entity;

public class ZegoRoomConfig {
    public boolean isUserStatusNotify;
    public String token;
}
