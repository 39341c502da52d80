package app.image;

import android.content.Context;
import android.widget.ImageView;

import java.util.List;

public abstract class BannerLoaderAdapter<T> {

     /**
      * Loads a single item; loadImages passes the whole list plus a position instead.
      */
     public  abstract void loadImage(Context context, ImageView imageView, T data);

     public  abstract void loadImages(Context context, ImageView imageView, int position, List<T> datas);

    /**
     * 创建自定义 ImageView，方便您使用适合您的 ImageView；
     *  or 支持某些需要 ImageView 的 ViewTarget 的SDK
     */
  public ImageView createImageView(Context context) {
        return new ImageView(context);
    }

    /**
     * 处理点击的方法，比如携带数据跳转
     * @param context 上下文，获取资源用的
     * @param imageView 被显示的图片
     * @param position 轮播的位置
     * @param datas 携带的数据
     * @return interceptClick是否拦截点击
     */
    public   boolean interceptClick(Context context, ImageView imageView, int position, List<T> datas) {
        return false;
    }
}
