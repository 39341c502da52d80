/*
 * Returns the frame for a tab index, and for an index past either end of the list extrapolates one
 * by shifting the nearest edge frame sideways by whole multiples of its own width while keeping
 * its top and bottom.
 */
package indicator;

import android.annotation.TargetApi;
import android.os.Build;

import java.util.List;

import com.base.common.view.magicindicator.buildins.commonnavigator.model.PositionData;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class ItemFrames {

    public static PositionData extrapolateFrame(List<PositionData> frames, int index) {
        if (index >= 0 && index <= frames.size() - 1) {
            return frames.get(index);
        }
        PositionData frame = new PositionData();
        PositionData base;
        if (index < 0) {
            base = frames.get(0);
        } else {
            // With 3 frames and index 4, index becomes 2 and the last frame is shifted right by
            // two widths; index -1 shifts the first frame left by one width. An empty list makes
            // frames.get throw IndexOutOfBoundsException.
            index = index - frames.size() + 1;
            base = frames.get(frames.size() - 1);
        }

        frame.mLeft = base.mLeft + index * base.width();
        frame.mTop = base.mTop;
        frame.mRight = base.mRight + index * base.width();
        frame.mBottom = base.mBottom;

        frame.mContentLeft = base.mContentLeft + index * base.width();
        frame.mContentTop = base.mContentTop;
        frame.mContentRight = base.mContentRight + index * base.width();
        frame.mContentBottom = base.mContentBottom;
        return frame;
    }
}
