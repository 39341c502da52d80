// Stand-in for ZEGO Express's canvas (see ZegoExpressEngine): the view a stream would be drawn on.
package im.zego.zegoexpress.entity;

import im.zego.zegoexpress.constants.ZegoViewMode;

public class ZegoCanvas {
    public Object view;
    public ZegoViewMode viewMode;
    public int backgroundColor;

    public ZegoCanvas(Object view) {
        // viewMode stays null here; ZEGO's own canvas starts at ASPECT_FIT.
        this.view = view;
    }
}
