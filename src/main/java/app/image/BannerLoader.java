package app.image;

import android.content.Context;
import android.widget.ImageView;

import java.util.List;

/**
 * Callback that fills one banner page; position indexes datas for the page being shown.
 */
public interface BannerLoader<T> {

    /**
     * 加载图片的方法
     * @param context 上下文，获取资源用的
     * @param imageView 被加载的图片
     * @param position 轮播到的位置
     * @param datas 携带的数据
     */
    void loadImages(Context context, ImageView imageView, int position, List<T> datas);
}
