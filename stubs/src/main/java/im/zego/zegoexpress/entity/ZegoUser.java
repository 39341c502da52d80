// Stand-in for ZEGO Express's user (see ZegoExpressEngine).
package im.zego.zegoexpress.entity;

public class ZegoUser {
    public String userID;

    public ZegoUser(String userID) {
        this.userID = userID;
    }
}
