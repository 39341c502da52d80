/*
 * Base for banner adapters in which every page is a JzvdCustomStdTikTok video player, and
 * subclasses supply the binding for items of type T. Each new holder hides the player's top and
 * bottom containers and makes the player fill its parent.
 */
package app.ui.banner;

import android.view.View;
import android.view.ViewGroup;

import com.zalronor.fantas.mvp.view.JzvdCustomStdTikTok;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public abstract class VideoBannerAdapter<T> extends BannerAdapter<T, BannerViewHolder> {

    public VideoBannerAdapter(List<T> datas) {
        super(datas);
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        JzvdCustomStdTikTok video = new JzvdCustomStdTikTok(parent.getContext());
        video.topContainer.setVisibility(View.GONE);
        video.bottomContainer.setVisibility(View.GONE);
        // -1 is MATCH_PARENT, so the player takes the full width and height.
        video.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        return new BannerViewHolder(video);
    }
}
