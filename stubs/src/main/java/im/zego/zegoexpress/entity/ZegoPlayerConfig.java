// Stand-in for ZEGO Express's player settings (see ZegoExpressEngine).
package im.zego.zegoexpress.entity;

import im.zego.zegoexpress.constants.ZegoStreamResourceMode;

public class ZegoPlayerConfig {
    public ZegoStreamResourceMode resourceMode;
}
