/*
 * Holds a row whose root view is itself a TextView; the constructor casts it and fails on any
 * other view.
 */
package country;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class LetterViewHolder extends RecyclerView.ViewHolder {

    public final TextView textView;

    public LetterViewHolder(View itemView) {
        super(itemView);
        textView = (TextView) itemView;
    }
}
