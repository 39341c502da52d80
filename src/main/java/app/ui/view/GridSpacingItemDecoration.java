/*
 * Spaces the items of a grid RecyclerView. Every item gets a bottom gap of the given spacing.
 * Every item except the last in each row also gets a right gap of the same size.
 */
package app.ui.view;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing;
    private int spanCount;

    public GridSpacingItemDecoration(int spacing, int spanCount) {
        this.spacing = spacing;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // This position is the item's index in the adapter, and the column is taken from it as
        // position % spanCount, so spanCount must be above zero.
        int position = parent.getChildAdapterPosition(view);  //获取view在adapter中的位置

        //可以根据具体情况来设置需要设置哪些间距
        if (position % spanCount == spanCount-1){ //最右边
            // With spanCount 3, positions 2, 5 and 8 fall in the last column and get no right gap,
            // so each row ends flush with the list's edge.
            outRect.left = 0;
            outRect.right = 0;
        }else {
            outRect.left = 0;
            outRect.right = spacing;
        }
        // Only the bottom gap separates rows, so the first row touches the top edge.
        outRect.top = 0;
        outRect.bottom = spacing;
    }
}
