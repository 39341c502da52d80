// Stand-in for ZEGO Express's stream (see ZegoExpressEngine): a remote stream in a room.
package im.zego.zegoexpress.entity;

public class ZegoStream {
    public String streamID;
}
