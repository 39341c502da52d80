/*
 * Binds feed entries of two item types: rows whose type equals Mode.DEFAULT.none get a looping
 * video player, and every other type gets an image carousel with bar indicators. convert first
 * fills the shared header (avatars, intro, country icon, status, like count, content), then
 * branches on item type, then sets chat visibility and registers child clicks. For video rows it
 * also preloads the next row's large image into the proxy cache when that row is a video too. The
 * videoUrl field is shared by all rows, and the content container's selected state carries over
 * between binds of a recycled view.
 */
package app.adapter

import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import cn.jzvd.JZDataSource
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import app.ui.ImageLoader
import app.util.DisplayUtils
import app.util.StringUtils
import com.danikula.videocache.HttpProxyCacheServer
import cn.jzvd.Jzvd
import com.base.common.view.CircleImageView
import com.zalronor.fantas.mvp.application.MyApplication
import com.zalronor.fantas.mvp.bean.DynamicBean
import com.zalronor.fantas.mvp.bean.ImagesBean
import com.zalronor.fantas.mvp.bean.PostBean
import com.zalronor.fantas.mvp.bean.UserBean
import com.zalronor.fantas.mvp.view.JzvdVideoStdTikTok
import com.zalronor.fantaslite.R
import com.youth.banner.Banner
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.config.IndicatorConfig
import com.youth.banner.holder.BannerImageHolder
import com.youth.banner.indicator.RectangleIndicator

/**
 * Starts with an empty list; each item's getItemType() selects the layout registered in init.
 */
class DynamicAdapter : BaseMultiItemQuickAdapter<DynamicBean, BaseViewHolder>(
    ArrayList()
) {
    /**
     * One URL for the whole adapter: when it is a non-empty http URL, every bind loads it into the
     * video background image, whatever the item.
     */
    @JvmField
    var videoUrl: String? = null

    init {
        // Type all maps to layout e8 and type none to e9; convert treats any type other than none
        // as the banner case.
        addItemType(DynamicBean.Mode.DEFAULT.all, R.layout.e8)
        addItemType(DynamicBean.Mode.DEFAULT.none, R.layout.e9)
    }

    /**
     * The three Jzvd flags are static, so setting them here changes them for every player in the
     * process, not only this view.
     */
    fun playVideo(videoView: JzvdVideoStdTikTok, url: String?) {
        Jzvd.TOOL_BAR_EXIST = false
        Jzvd.SAVE_PROGRESS = false
        Jzvd.WIFI_TIP_DIALOG_SHOWED = true
        val jzDataSource = JZDataSource(url, "")
        jzDataSource.looping = true
        videoView.setUp(jzDataSource, 0)
    }

    /**
     * The header texts are written twice: the first pass sets city or content from cl's current
     * selection, and the content block further down overrides them.
     */
    public override fun convert(helper: BaseViewHolder, item: DynamicBean) {
        val mode = DynamicBean.Mode.DEFAULT
        val avatar: CircleImageView =
            helper.getView(R.id.fo)
        val ivHead: CircleImageView =
            helper.getView(R.id.fm)
        val ivLike: ImageButton =
            helper.getView(R.id.ni)
        val cl: LinearLayout = helper.getView(R.id.u2)
        val tvContentTitle: TextView = helper.getView(R.id.a95)
        val tvContent: TextView = helper.getView(R.id.a92)
        val tvName: TextView = helper.getView(R.id.a94)
        val imNation: ImageView = helper.getView(R.id.fn)
        val imStatus: ImageView = helper.getView(R.id.ib)
        val tvStatus: TextView = helper.getView(R.id.a91)
        val tvLikeNumber: TextView = helper.getView(R.id.a93)
        val clLike: LinearLayout = helper.getView(R.id.tz)
        val imVideoBg: ImageView = helper.getView(R.id.q_)
        val ivChat: ImageButton =
            helper.getView(R.id.nj)
        val userBean: UserBean? = item.user
        val postBean: PostBean? = item.post
        // Both avatar views load the same URL; with a null user, ImageLoader receives a null URL.
        ImageLoader.loadUrlLogged(mContext, avatar, userBean?.avatar)
        ImageLoader.loadUrlLogged(mContext, ivHead, userBean?.avatar)
        tvName.setText(userBean?.intro)
        if (userBean != null) {
            imNation.setImageResource(userBean.getCountyRectangleIcon(mContext))
        }

        // Selected only when score is exactly 1; a null user compares null to 1 and gives false.
        ivLike.setSelected(userBean?.score == 1)
        // cl's selected state here is whatever the view already holds, since this method only ever
        // sets it to false later.
        if (cl.isSelected()) {
            tvContentTitle.setText(R.string.y7)
            tvContent.setText(postBean?.city)
        } else {
            tvContentTitle.setText(R.string.y5)
            tvContent.setText(postBean?.content)
        }
        // postCount exactly 1 picks cj with z9; any other value, or a null user, picks cc with lu.
        if (userBean?.postCount == 1) {
            imStatus.setImageResource(R.mipmap.cj)
            tvStatus.setText(R.string.z9)
        } else {
            imStatus.setImageResource(R.mipmap.cc)
            tvStatus.setText(R.string.lu)
        }

        // A positive hasVideo is shown as the count text, for example 3 shows "3"; null or 0 falls
        // back to string v9.
        if ((postBean?.hasVideo ?: 0) > 0) {
            tvLikeNumber.setText(postBean?.hasVideo.toString())
        } else {
            tvLikeNumber.setText(R.string.v9)
        }
        if (StringUtils.isNotEmpty(videoUrl) && StringUtils.isHttpUrl(videoUrl!!)) {
            ImageLoader.loadUrlLogged(mContext, imVideoBg, videoUrl)
        }
        // clLike mirrors item.liked == 1, so any other value clears a selection left by a recycled
        // row.
        clLike.setSelected(item.liked == 1)
        // With content, city is shown only if cl is selected and the city is non-empty; otherwise
        // cl is deselected and content shown with title y5. Without content, the text and its
        // container are hidden.
        if (StringUtils.isNotEmpty(postBean?.content)) {
            tvContent.setVisibility(View.VISIBLE)
            cl.setVisibility(View.VISIBLE)
            if (cl.isSelected()) {
                if (StringUtils.isNotEmpty(postBean?.city)) {
                    tvContent.setText(postBean?.city)
                    tvContentTitle.setText(R.string.y7)
                } else {
                    tvContent.setText(postBean?.content)
                    tvContentTitle.setText(R.string.y5)
                    cl.setSelected(false)
                }
            } else {
                tvContent.setText(postBean?.content)
                tvContentTitle.setText(R.string.y5)
                cl.setSelected(false)
            }
        } else {
            tvContent.setVisibility(View.GONE)
            cl.setVisibility(View.GONE)
        }

        // Video branch: only items of type none reach here; all other types build the banner
        // below.
        if (item.getItemType() == mode.none) {
            val video: JzvdVideoStdTikTok = helper.getView(R.id.t1)
            val proxy: HttpProxyCacheServer? = MyApplication.getImageCache(mContext)
            // A next row exists only if position + 1 is below the item count; for example,
            // position 2 of 5 items checks item 3.
            if (helper.getLayoutPosition() + 1 < getItemCount()) {
                val item1: DynamicBean? = getItem(helper.getLayoutPosition() + 1)
                if (item1 != null) {
                    val images: List<ImagesBean>? = item1.images
                    if (images == null || images.size != 0) {
                        if (item1.getItemType() == mode.none) {
                            // The 10 passed to preload goes to HttpProxyCacheServer unchanged.
                            proxy!!.preload(images?.get(0)?.largeImage, 10)
                        }
                    }
                }
            }
            val images: List<ImagesBean>? = item.images
            if (images == null || images.size != 0) {
                val width: Int = images?.get(0)?.width ?: 0
                val height: Int = images?.get(0)?.height ?: 0
                // A landscape first image (width greater than height) loads its poster via
                // loadUrlIfAlive, any other via loadUrlLogged; missing sizes count as 0 and take
                // the second path.
                if (width > height) {
                    ImageLoader.loadUrlIfAlive(mContext, video.posterImageView, images?.get(0)?.image)
                } else {
                    ImageLoader.loadUrlLogged(mContext, video.posterImageView, images?.get(0)?.image)
                }
                // Playing through the proxy URL sends playback through the same cache that the
                // preload above fills.
                val proxyUrl: String = proxy?.getProxyUrl(images?.get(0)?.largeImage).toString()
                playVideo(video, proxyUrl)
                // A fresh listener is set on every bind, replacing the one from the view's earlier
                // item.
                video.onVideoListener = VideoStateListener()
            }
        } else {
            val rl: Banner<ImagesBean, BannerImageAdapter<ImagesBean>> = helper.getView(R.id.cp)
            val ind: RectangleIndicator = helper.getView(R.id.a0d)
            // The cast requires mContext to be a FragmentActivity; any other context throws
            // ClassCastException.
            rl.addBannerLifecycleObserver(mContext as FragmentActivity) //添加生命周期观察者
            rl.isAutoLoop(false)
            val it: List<ImagesBean>? = item.images
            // Each page loads its ImagesBean.image URL into the holder's ImageView.
            rl.setAdapter(object : BannerImageAdapter<ImagesBean>(it) {
                public override fun onBindView(
                    holder: BannerImageHolder,
                    data: ImagesBean,
                    position: Int,
                    size: Int
                ) {
                    ImageLoader.loadUrlLogged(mContext, holder.imageView, data.image)
                }
            })
            rl.setIndicator(ind, false)
            rl.setIndicatorSpace(DisplayUtils.dp2px(mContext, 4f))
            rl.setIndicatorRadius(DisplayUtils.dp2px(mContext, 2f))
            val screenWidth = DisplayUtils.getScreenWidth(mContext)
            //左右两边间距（xml中有设置）+指示器之间的间距
            val padding = DisplayUtils.dp2px(mContext, 4f) * ((it?.size ?: 0) - 1) + DisplayUtils.dp2px(mContext, 16f)
            // The rest of the screen width is split evenly; a null or empty list divides by 1.
            val indicatorWidth = (screenWidth - padding) / (it?.size ?: 1).coerceAtLeast(1)
            // The same width is used for normal and selected bars. For example, at density 3 on a
            // 1080px screen with 3 images: padding = 24 + 48 = 72px, width = (1080 − 72) / 3 =
            // 336px.
            rl.setIndicatorWidth(indicatorWidth, indicatorWidth)

            rl.setIndicatorNormalColor(DisplayUtils.getColorValue(mContext, R.color.b8))
            rl.setIndicatorSelectedColor(DisplayUtils.getColorValue(mContext, R.color.mm))
            rl.setIndicatorGravity(IndicatorConfig.Direction.CENTER) //居中
        }

        //不是自己发布的动态时显示
        if (userBean != null && userBean.id == MyApplication.getCurrentUser().id) {
            // Hidden only when the post's user id equals the current user's id; a null user leaves
            // chat visible.
            ivChat.setVisibility(View.GONE)
        } else {
            ivChat.setVisibility(View.VISIBLE)
        }

        // Clicks on these ids go to the adapter's item-child click listener: tz is clLike, fm
        // ivHead, ni the like button, u2 the content container, nj the chat button.
        helper.addOnClickListener(R.id.u1)
        helper.addOnClickListener(R.id.ty)
        helper.addOnClickListener(R.id.tz)
        helper.addOnClickListener(R.id.fm)
        helper.addOnClickListener(R.id.ni)
        helper.addOnClickListener(R.id.u2)
        helper.addOnClickListener(R.id.nj)
    }

    /**
     * It is nested rather than inner, so it holds no adapter reference. It acts on
     * Jzvd.CURRENT_JZVD, not on the view that was tapped.
     */
    class VideoStateListener : JzvdVideoStdTikTok.OnVideoListener {
        override fun onTapAction(view: View, isUp: Boolean, position: Int) {
            // Only a tap with isUp false acts: state 5 on the current player pauses it, and any
            // other state or no current player resumes.
            if (!isUp) {
                val jzvd: Jzvd? = Jzvd.CURRENT_JZVD
                if (jzvd != null && jzvd.state == 5) {
                    Jzvd.goOnPlayOnPause()
                } else {
                    Jzvd.goOnPlayOnResume()
                }
            }
        }
    }
}
