/*
 * Holds the flag image and the name and code text views of one country row, found once by id when
 * the holder is created.
 */
package country;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class CountryViewHolder extends RecyclerView.ViewHolder {
    public ImageView flag;
    public TextView name;
    public TextView code;

    public CountryViewHolder(View view) {
        super(view);
        flag = view.findViewById(ViewIds.iv_flag);
        name = view.findViewById(ViewIds.tv_name);
        code = view.findViewById(ViewIds.tv_code);
    }
}
