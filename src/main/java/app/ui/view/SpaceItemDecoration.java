/*
 * Gives every RecyclerView item the same top gap and right gap of the given space, with no left or
 * bottom gap.
 */
package app.ui.view;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int space;
    private int spanCount;

    public SpaceItemDecoration(int space, int spanCount) {
        this.space = space;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.left = 0;

        //每个都设上边右边间距
        outRect.top = outRect.right = space;
        // Because every item gets a top gap, the first row also sits one space below the list's
        // top edge.
        outRect.bottom = 0;
    }
}
