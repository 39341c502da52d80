/*
 * Implements the picture library's ImageEngine with Glide, mapping each hook to a single Glide
 * request made through Glide.with(context).
 */
package config;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zalronor.fantaslite.R;

import com.luck.picture.lib.engine.ImageEngine;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import com.luck.picture.lib.utils.ActivityCompatHelper;

/**
 * Singleton image loader; every method silently does nothing when the context fails
 * ActivityCompatHelper.assertValidRequest, avoiding Glide calls on a destroyed host.
 */
public class GlideImageLoader implements ImageEngine {
    public static final class InstanceHolder {
        public static final GlideImageLoader instance=new GlideImageLoader();
    }

    private GlideImageLoader() {
    }

    public static GlideImageLoader getInstance() {
        return InstanceHolder.instance;
    }
    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        if(!ActivityCompatHelper.assertValidRequest(context)){
            return;
        }
        Glide.with(context)
                .load(url)
                .into(imageView);
    }

    @Override
    public void resumeRequests(Context context) {
        if(!ActivityCompatHelper.assertValidRequest(context)){
            return;
        }
        Glide.with(context)
                .resumeRequests();
    }

    @Override
    public void pauseRequests(Context context) {
        if(!ActivityCompatHelper.assertValidRequest(context)){
            return;
        }
        Glide.with(context)
                .pauseRequests();

    }

    @Override
    public void loadAlbumCover(Context context, String url, ImageView imageView) {
        if(!ActivityCompatHelper.assertValidRequest(context)){
            return;
        }
        // Decodes a bitmap targeted at 180 by 180, which sizeMultiplier halves, so the image loads
        // at 90 by 90 before the center-crop and 8-pixel corner rounding; the placeholder shows
        // until it arrives.
        Glide.with(context)
                .asBitmap()
                .load(url)
                .override(180,180)
                .sizeMultiplier(0.5f)
                .transform(new CenterCrop(), new RoundedCorners(8))
                .placeholder(R.drawable.vk)
                .into(imageView);

    }

    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        if(!ActivityCompatHelper.assertValidRequest(context)){
            return;
        }
        // Grid thumbnails are requested at 200 by 200 and center-cropped to fill the cell.
        Glide.with(context)
                .load(url)
                .override(200,200)
                .centerCrop()
                .placeholder(R.drawable.vk)
                .into(imageView);
    }

    @Override
    public void loadImage(Context context, ImageView imageView, String url, int with, int height) {
        if(!ActivityCompatHelper.assertValidRequest(context)){
            return;
        }
        // Uses the caller's width and height as the exact decode size; for example, 300 and 150
        // give a 300 by 150 request.
        Glide.with(context)
                .load(url)
                .override(with,height)
                .into(imageView);
    }
}
