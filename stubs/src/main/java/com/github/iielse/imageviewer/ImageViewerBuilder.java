// Stand-in for iielse ImageViewer's ImageViewerBuilder (JitPack only): show() opens a full-screen
// dialog with a black background and a horizontal pager of the data provider's items, starting at
// the item whose id is initKey. Each page is a photo view, a subsampling image view or a video view
// (by the item's itemType) that the app's ImageLoader fills. A tap on a page or Back closes it. The
// open/close transition and swipe-to-dismiss of the real viewer are not rebuilt.
package com.github.iielse.imageviewer;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.github.iielse.imageviewer.core.DataProvider;
import com.github.iielse.imageviewer.core.ImageLoader;
import com.github.iielse.imageviewer.core.OverlayCustomizer;
import com.github.iielse.imageviewer.core.Photo;
import com.github.iielse.imageviewer.core.Transformer;
import com.github.iielse.imageviewer.core.VHCustomizer;
import com.github.iielse.imageviewer.core.ViewerCallback;
import com.github.iielse.imageviewer.widgets.BackgroundView;
import com.github.iielse.imageviewer.widgets.InterceptLayout;
import com.github.iielse.imageviewer.widgets.PhotoView2;
import com.github.iielse.imageviewer.widgets.SubsamplingScaleImageView2;
import com.github.iielse.imageviewer.widgets.video.ExoVideoView2;

import java.util.ArrayList;
import java.util.List;

public class ImageViewerBuilder {

    private static final int TYPE_SUBSAMPLING = 2;
    private static final int TYPE_VIDEO = 3;

    private final Context context;
    private final ImageLoader imageLoader;
    private final DataProvider dataProvider;
    private final long initKey;
    private VHCustomizer vhCustomizer = new VHCustomizer() {
    };
    private OverlayCustomizer overlayCustomizer;
    private ViewerCallback viewerCallback = new ViewerCallback() {
    };
    private int shownPosition = -1;

    /**
     * The transformer is dropped here, so no thumbnail is looked up for an opening or closing
     * animation, unlike the library's viewer, which animates from and back to the view it returns.
     */
    public ImageViewerBuilder(Context context, ImageLoader imageLoader, DataProvider dataProvider,
                              Transformer transformer, long initKey) {
        this.context = context;
        this.imageLoader = imageLoader;
        this.dataProvider = dataProvider;
        this.initKey = initKey;
    }

    public ImageViewerBuilder setVHCustomizer(VHCustomizer vhCustomizer) {
        this.vhCustomizer = vhCustomizer;
        return this;
    }

    public ImageViewerBuilder setOverlayCustomizer(OverlayCustomizer overlayCustomizer) {
        this.overlayCustomizer = overlayCustomizer;
        return this;
    }

    public ImageViewerBuilder setViewerCallback(ViewerCallback viewerCallback) {
        this.viewerCallback = viewerCallback;
        return this;
    }

    public void show() {
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        final List<Photo> items = new ArrayList<>(dataProvider.loadInitial());
        int start = 0;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).id() == initKey) {
                start = i;
            }
        }

        InterceptLayout root = new InterceptLayout(context);
        root.addView(new BackgroundView(context), matchParent());
        final ViewPager2 pager = new ViewPager2(context);
        pager.setAdapter(new PageAdapter(items, dialog));
        pager.setCurrentItem(start, false);
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                dispatchPageSelected(pager, position);
            }
        });
        dispatchPageSelected(pager, start);
        root.addView(pager, matchParent());
        View overlay = overlayCustomizer == null ? null : overlayCustomizer.provideView(root);
        if (overlay != null) {
            root.addView(overlay);
        }
        dialog.setContentView(root);
        dialog.show();
    }

    /** Reports a page once its view holder has been laid out, and each newly shown page once. */
    private void dispatchPageSelected(final ViewPager2 pager, final int position) {
        pager.post(() -> {
            RecyclerView.ViewHolder holder =
                    ((RecyclerView) pager.getChildAt(0)).findViewHolderForAdapterPosition(position);
            if (holder != null && position != shownPosition) {
                shownPosition = position;
                viewerCallback.onPageSelected(position, holder);
            }
        });
    }

    private static FrameLayout.LayoutParams matchParent() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    private final class PageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<Photo> items;
        private final Dialog dialog;

        PageAdapter(List<Photo> items, Dialog dialog) {
            this.items = items;
            this.dialog = dialog;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public int getItemViewType(int position) {
            return items.get(position).itemType();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            View content;
            if (viewType == TYPE_SUBSAMPLING) {
                content = new SubsamplingScaleImageView2(context);
            } else if (viewType == TYPE_VIDEO) {
                content = new ExoVideoView2(context);
            } else {
                content = new PhotoView2(context);
            }
            content.setOnClickListener(v -> dialog.dismiss());
            FrameLayout page = new FrameLayout(context);
            page.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            page.addView(content, matchParent());
            RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(page) {
            };
            vhCustomizer.initialize(viewType, holder);
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Photo item = items.get(position);
            View content = ((ViewGroup) holder.itemView).getChildAt(0);
            if (content instanceof SubsamplingScaleImageView2) {
                imageLoader.load((SubsamplingScaleImageView2) content, item, holder);
            } else if (content instanceof ExoVideoView2) {
                imageLoader.load((ExoVideoView2) content, item, holder);
            } else {
                imageLoader.load((PhotoView2) content, item, holder);
            }
            vhCustomizer.bind(item.itemType(), item, holder);
        }
    }
}
