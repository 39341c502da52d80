/*
 * Holds one banner page and keeps the page's root view in bannerView for binding code.
 */
package app.ui.banner;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class BannerViewHolder extends RecyclerView.ViewHolder {

    public View bannerView;

    public BannerViewHolder(@NonNull View itemView) {
        super(itemView);
        this.bannerView = itemView;
    }
}
