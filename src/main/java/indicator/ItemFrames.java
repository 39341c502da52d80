package indicator;

import android.annotation.TargetApi;
import android.os.Build;

import java.util.List;

import model.ItemFrame;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class ItemFrames {

    /**
     * An in-range index returns the stored frame itself. Outside the range, the nearest end frame
     * is shifted by whole widths. An empty list throws.
     */
    public static ItemFrame extrapolateFrame(List<ItemFrame> frames, int index) {
        if (index >= 0 && index <= frames.size() - 1) {
            return frames.get(index);
        }
        ItemFrame frame = new ItemFrame();
        ItemFrame base;
        if (index < 0) {
            base = frames.get(0);
        } else {
            // This becomes the distance past the last frame: with size 3, index 4 gives 2, a shift
            // of two widths. A negative index is used as it is, so -1 is one width left.
            index = index - frames.size() + 1;
            base = frames.get(frames.size() - 1);
        }

        frame.x1 = base.x1 + index * base.getWidth();
        frame.y1 = base.y1;
        frame.x2 = base.x2 + index * base.getWidth();
        frame.y2 = base.y2;

        frame.x3 = base.x3 + index * base.getWidth();
        frame.y3 = base.y3;
        frame.x4 = base.x4 + index * base.getWidth();
        frame.y4 = base.y4;
        return frame;
    }
}
