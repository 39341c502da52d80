package app.image;

import android.content.Context;
import android.widget.ImageView;

import java.util.List;

/**
 * Lets a click be consumed before default handling; true means the click is intercepted.
 */
public interface BannerClickInterceptor<T> {

    /**
     * 处理点击的方法，比如携带数据跳转
     * @param context 上下文，获取资源用的
     * @param imageView  被显示的图片
     * @param position 要显示的图片在数据集合的位置
     * @param datas 携带的数据
     * @return 是否拦截点击
     */
    boolean intercept(Context context, ImageView imageView, int position, List<T> datas);
}
