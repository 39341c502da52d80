package config;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zalronor.fantaslite.R;

import image.ImageLoader;

import o000.OooOOO_2;
import o000.oo0o0Oo_2;

import util.FragmentSwitcher;

/**
 * Singleton image loader; every method silently does nothing when the context fails
 * FragmentSwitcher.isContextValid, avoiding Glide calls on a destroyed host.
 */
public class GlideImageLoader implements ImageLoader {
    /**
     * Holder idiom: the instance is created lazily and thread-safely on first getInstance call.
     */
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
        if(!FragmentSwitcher.isContextValid(context)){
            return;
        }
        Glide.with(context)
                .load(url)
                .into(imageView);
    }

    @Override
    public void resumeRequests(Context context) {
        if(!FragmentSwitcher.isContextValid(context)){
            return;
        }
        Glide.with(context)
                .OooOo0O();
    }

    @Override
    public void pauseRequests(Context context) {
        if(!FragmentSwitcher.isContextValid(context)){
            return;
        }
        Glide.with(context)
                .OooOo0o();

    }

    @Override
    public void loadCircleImage(Context context, String url, ImageView imageView) {
        if(!FragmentSwitcher.isContextValid(context)){
            return;
        }
        Glide.with(context)
                .OooO0OO()
                .load(url)
                .override(180,180)
                .OooooOO(0.5f)
                .o0OoOo0(new OooOOO_2(), new oo0o0Oo_2(8))
                .o000oOoO(R.drawable.vk)
                .into(imageView);

    }

    @Override
    public void loadThumbnail(Context context, String url, ImageView imageView) {
        if(!FragmentSwitcher.isContextValid(context)){
            return;
        }
        Glide.with(context)
                .load(url)
                .override(200,200)
                .OooO0OO()
                .o000oOoO(R.drawable.vk)
                .into(imageView);
    }

    @Override
    public void loadSized(Context context, ImageView imageView, String url, int with, int height) {
        if(!FragmentSwitcher.isContextValid(context)){
            return;
        }
        Glide.with(context)
                .load(url)
                .override(with,height)
                .into(imageView);
    }
}
