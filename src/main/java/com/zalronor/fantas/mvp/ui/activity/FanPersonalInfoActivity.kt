/*
 * Shows another user's profile, or the signed-in user's own profile, with a media banner, tag
 * chips, an album strip, a gift grid and follow, call and chat actions. The flow starts in
 * initView, which reads userId from the intent and picks owner or visitor controls. initData then
 * asks the presenter for the profile, the album and the gifts, and the StateCallback overrides
 * below parse the JSON replies and fill the views. onMessage stores the parsed profile in
 * otherUser and builds the images list; the banner, previewImage, onResume and the click handlers
 * all read this shared state. onResume starts a one-second timer that shakes the call icon, and
 * onPause and onDestroy dispose of it.
 */
package com.zalronor.fantas.mvp.ui.activity

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.jzvd.Jzvd
import com.base.common.base.BaseActivity
import com.zalronor.fantas.mvp.application.MyApplication
import com.zalronor.fantas.mvp.bean.AlbumBean
import com.zalronor.fantas.mvp.bean.BaseBean
import com.zalronor.fantas.mvp.bean.CouponFreeBean
import com.zalronor.fantas.mvp.bean.ImagesBean
import com.zalronor.fantas.mvp.bean.OtherUserBean
import com.zalronor.fantas.mvp.bean.PersonalGiftBean
import com.zalronor.fantas.mvp.view.BamAutoLineList
import com.zalronor.fantas.mvp.view.JzvdCustomStdTikTok
import com.zalronor.fantaslite.R
import com.youth.banner.Banner
import com.youth.banner.indicator.RectangleIndicator
import com.youth.banner.listener.OnPageChangeListener
import io.reactivex.disposables.Disposable
import io.reactivex.Observable
import resource.ViewIds
import app.ui.ActivityNavigator
import app.ui.ImageLoader
import app.ui.RxSchedulers
import app.ui.banner.BannerViewHolder
import app.ui.banner.VideoBannerAdapter
import app.ui.view.SpaceItemDecoration
import app.util.BaseObserver
import app.util.DisplayUtils
import app.util.StringUtils
import app.util.ToastUtils
import app.utils.JsonHelper
import app.utils.VibrateHelper
import app.api.AnalyticsReporter
import app.presenter.GroupPresenter
import app.adapter.GiftAdapter2
import app.adapter.RoundImageAdapter
import app.callback3.StateCallback
import app.dialog.ClickAuthDialog
import app.dialog.ListDialog
import app.dialog.HintDialog
import app.event.Event
import cn.jzvd.JZDataSource
import app.imageviewer.ImageViewerLauncher
import com.gyf.immersionbar.ImmersionBar
import java.util.ArrayList
import java.util.Locale
import java.util.WeakHashMap
import java.util.concurrent.TimeUnit

/**
 * Acts as the view side of GroupPresenter. It handles every click itself through onClick and
 * receives results through the StateCallback overrides.
 */
class FanPersonalInfoActivity : BaseActivity<GroupPresenter>(), StateCallback, View.OnClickListener {
    /**
     * Profile owner id taken from the "userId" extra. It is compared with
     * MyApplication.currentUser.id throughout to choose between the owner layout and the visitor
     * layout.
     */
    var userId: Long = 0

    /**
     * Built lazily on the first "more" tap and then reused. onFollow sets it back to null so that
     * the next tap rebuilds the dialog with the follow label for the new state.
     */
    private var moreDialog: ListDialog? = null

    /**
     * Banner items in page order: an optional video item first, then the profile images, and the
     * avatar as a fallback when both are absent. onMessage appends to it without clearing it
     * first.
     */
    private val images: MutableList<ImagesBean> = ArrayList<ImagesBean>()

    /**
     * Stays null until onMessage parses the profile. The call, chat and dynamic click handlers do
     * nothing while it is null.
     */
    private var otherUser: OtherUserBean? = null


    override fun getLayoutId(): Int {
        return R.layout.ak
    }

    /**
     * fitsSystemWindows(false) lets the layout draw under the status bar. Dark status-bar font and
     * dark navigation icons are set so they stay readable over the light bar colour.
     */
    override fun initImmersionBar() {
        ImmersionBar.with(activity)
            .fitsSystemWindows(false)
            .statusBarColor(R.color.mm)
            .statusBarDarkFont(true)
            .navigationBarDarkIcon(true).init()
    }

    override fun initView(savedInstanceState: Bundle?) {


        // Falls back to 0 when the extra is missing. An id of 0 is then treated as a visitor
        // unless the current user's id is also 0.
        userId = intent.getLongExtra("userId", 0)

        initPlaceholderViews()

        // Visitors get chat, call and follow, while the owner gets the new-post entry instead. For
        // the owner the follow button is INVISIBLE rather than GONE, so it still takes up its
        // layout space. onMessage can hide more of these controls later on.
        if (userId != MyApplication.currentUser.id) {
            findViewById<ImageButton>(ViewIds.iBtnPersonalChat).visibility = VISIBLE
            findViewById<ConstraintLayout>(ViewIds.clPersonCall).visibility = VISIBLE
            findViewById<Button>(ViewIds.btnPersonFollow).visibility = VISIBLE
            findViewById<LinearLayout>(ViewIds.llPersonNewPost).visibility = GONE

            findViewById<ImageButton>(ViewIds.iBtnPersonMore).setBackgroundResource(R.mipmap.ej)
        } else {
            findViewById<ImageButton>(ViewIds.iBtnPersonalChat).visibility = GONE
            findViewById<ConstraintLayout>(ViewIds.clPersonCall).visibility = GONE
            findViewById<Button>(ViewIds.btnPersonFollow).visibility = INVISIBLE
            findViewById<LinearLayout>(ViewIds.llPersonNewPost).visibility = VISIBLE

            findViewById<ImageButton>(ViewIds.iBtnPersonMore).setBackgroundResource(R.mipmap.ef)
        }

        val imgPhoneShake = findViewById<ImageView>(ViewIds.ivPersonalInfoCall)
        // Plays one shake as soon as the page opens. From then on the timer started in onResume
        // repeats the shake every second.
        startShakeAnimation(imgPhoneShake, 500)
    }

    override fun initListener() {
        findViewById<ImageButton>(ViewIds.iBtnPersonBack).setOnClickListener(this)
        findViewById<ImageButton>(ViewIds.iBtnPersonMore).setOnClickListener(this)
        findViewById<ImageButton>(ViewIds.iBtnPersonalChat).setOnClickListener(this)
        findViewById<Button>(ViewIds.btnPersonFollow).setOnClickListener(this)
        findViewById<ConstraintLayout>(ViewIds.clPersonCall).setOnClickListener(this)
        findViewById<ConstraintLayout>(ViewIds.cl_person_dynamic).setOnClickListener(this)
        findViewById<LinearLayout>(ViewIds.llPersonNewPost).setOnClickListener(this)
        findViewById<ImageButton>(ViewIds.iBtnPersonIdCopy).setOnClickListener(this)

    }


    /**
     * The three loads are requested one after another with the same userId. onMessage parses an
     * OtherUserBean, setPostImage parses an AlbumBean and onDisabled parses a PersonalGiftBean.
     */
    override fun initData(savedInstanceState: Bundle?) {
        mPresenter.loadUserProfile(userId)
        mPresenter.loadPostImages(userId)
        mPresenter.loadReceivedGifts(userId)

        // Reports event 0 with the viewed user's id as its only parameter.
        AnalyticsReporter.reportEvent(0, WeakHashMap<String, Any>().also {
            it["userId"] = userId
        })
    }

    override fun createPresenter(): GroupPresenter {
        return GroupPresenter(this)
    }

    /**
     * Rotates the view through the keyframes 15, -15, 15 and 0 degrees, spread evenly over the
     * given duration. With 500 ms each swing takes about 167 ms. The last keyframe is 0, so the
     * view always ends upright. A repeatCount of 0 means the animation plays once per call.
     */
    fun startShakeAnimation(view: View, duration: Long) {
        val rotationInAnim: ObjectAnimator

        rotationInAnim = ObjectAnimator.ofFloat(view, "rotation", 15f, -15f, 15f, 0f)
        rotationInAnim.duration = duration
        rotationInAnim.repeatCount = 0
        rotationInAnim.start()
    }

    /**
     * Applies a follow result to both the UI and the cached profile. On follow the button is
     * selected and disabled, the phone vibrates, the fan count is shown and the button shrinks to
     * 38dp. On unfollow all of that is reversed and the button returns to 49dp. A score of 1 is
     * the followed flag that onMessage and the "more" dialog read.
     */
    fun onFollow(follow: Boolean) {
        findViewById<Button>(ViewIds.btnPersonFollow).isSelected = follow
        // Drops the cached dialog so that its first option is rebuilt with the follow or unfollow
        // label that matches the new state.
        moreDialog = null
        if (follow) {
            ToastUtils.showToast(context, R.string.id)

            findViewById<Button>(ViewIds.btnPersonFollow).isEnabled = false
            VibrateHelper.vibrate2(activity, 100)

            findViewById<TextView>(ViewIds.tvPersonFollowCount).visibility = VISIBLE
            // The safe-call assignment is skipped when the profile is not loaded yet. A null count
            // counts as 0, so a fan count of 10 becomes 11 and a null count becomes 1.
            otherUser?.data?.user?.fansCount = (otherUser?.data?.user?.fansCount ?: 0) + 1
            otherUser?.data?.user?.score = 1

            findViewById<Button>(ViewIds.btnPersonFollow).layoutParams.height =
                DisplayUtils.dp2px(context, 38f)
            findViewById<Button>(ViewIds.btnPersonFollow).layoutParams.width =
                DisplayUtils.dp2px(context, 38f)
        } else {
            findViewById<Button>(ViewIds.btnPersonFollow).isEnabled = true
            findViewById<TextView>(ViewIds.tvPersonFollowCount).visibility = GONE
            // The unfollow path subtracts one from the count in the same way. For example, 11
            // becomes 10, and a null count becomes -1.
            otherUser?.data?.user?.fansCount = (otherUser?.data?.user?.fansCount ?: 0) - 1
            otherUser?.data?.user?.score = 0
            findViewById<Button>(ViewIds.btnPersonFollow).layoutParams.height =
                DisplayUtils.dp2px(context, 49f)
            findViewById<Button>(ViewIds.btnPersonFollow).layoutParams.width =
                DisplayUtils.dp2px(context, 49f)
        }
        // Refreshes the label from fansCountText after the count has changed. If the profile is
        // not loaded, the text is set to null.
        findViewById<TextView>(ViewIds.tvPersonFollowCount).text =
            otherUser?.data?.user?.fansCountText
    }

    fun initPlaceholderViews() {
    }


    /**
     * Puts the id on the clipboard as plain text under the label "copy_userId". The confirmation
     * tip is posted through runOnUiThread, so the caller's thread does not matter.
     */
    fun copyUserId(context: Context, userId: String) {
        val clipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clipData = ClipData.newPlainText("copy_userId", userId)
        clipboardManager.setPrimaryClip(clipData)
        // 显示提示信息
        runOnUiThread {
            ToastUtils.showTip(context, R.string.si)
        }
    }


    /**
     * Opens the image viewer at images[index] and passes the whole list so the user can swipe
     * between items. Nothing happens when the list is empty. The index is the banner position from
     * BannerAdapter2, which matches images because that same list backs the adapter.
     */
    private fun previewImage(index: Int) {
        if (images.size > 0) {
            ImageViewerLauncher.openViewer(context, images[index], images, "").show()
        }
    }

    /**
     * The cast is unchecked because the banner is located by id as a plain View. Auto loop is off,
     * so pages change only by swiping. The lifecycle observer ties the banner to this activity,
     * and PageChangeListener pauses and resumes video playback as pages change.
     */
    @Suppress("UNCHECKED_CAST")
    fun setupBanner(list: List<ImagesBean>, view: View) {
        val banner = view as Banner<ImagesBean, BannerAdapter2>
        banner.isAutoLoop(false)
            .setIndicator(findViewById<RectangleIndicator>(ViewIds.indicatorPersonalInfo), false)
            .addBannerLifecycleObserver(activity as FragmentActivity)
            .setAdapter(BannerAdapter2(list, banner, this))
            .addOnPageChangeListener(PageChangeListener(list))
    }

    /**
     * Keeps the activity reference so that taps on any page can call previewImage with the page
     * position.
     */
    class BannerAdapter2(
        private val list: List<ImagesBean>,
        private val banner: Banner<*,*>,
        private val activity: FanPersonalInfoActivity
    ) : VideoBannerAdapter<ImagesBean>(list) {

        override fun onBindView(
            holder: BannerViewHolder?,
            data: ImagesBean?,
            position: Int,
            size: Int
        ) {
            // The view type of the holder decides how the item is drawn. A JzvdCustomStdTikTok
            // view can play video or show a poster, while any other holder view is drawn as a
            // plain ImageView.
            if (holder?.bannerView is JzvdCustomStdTikTok) {
                val player = holder.bannerView as JzvdCustomStdTikTok
                // A postId of 1 marks the video item that onMessage creates from the profile's
                // video value. The poster is loaded with an empty URL. The video is fetched
                // through the cache's proxy URL for largeImage, loops, and starts playing as soon
                // as the page is bound.
                if (data?.postId == 1) {
                    ImageLoader.loadUrlIfAlive(
                        banner.context,
                        player.posterImageView,
                        ""
                    )

                    val source = JZDataSource(
                        MyApplication.getImageCache(banner.context)?.getProxyUrl(data.largeImage),
                        ""
                    )
                    source.looping = true
                    player.visibility = VISIBLE
                    player.setUp(source, 0)
                    player.startVideo()
                    (holder.bannerView as JzvdCustomStdTikTok).onVideoListener = JzvdCustomStdTikTok.VideoListener { _, playing, _ ->
                        if (!playing) {
                            activity.previewImage(position)

                        }
                    }
                } else {
                    // A non-video item in a player view hides the start button and turns off
                    // poster clicks before loading the image. The click listener set below then
                    // makes a tap open the viewer.
                    player.posterImageView.isClickable = false
                    player.startButton.visibility = GONE
                    ImageLoader.loadUrlIfAlive(
                        banner.context,
                        player.posterImageView,
                        data?.image
                    )
                    player.posterImageView.setOnClickListener {
                        activity.previewImage(position)

                    }
                }
            } else {
                // The cast assumes every non-player holder view is an ImageView.
                ImageLoader.loadUrlIfAlive(banner.context, holder?.bannerView as ImageView, data?.image)
                holder.bannerView.setOnClickListener {
                    activity.previewImage(position)

                }
            }
        }
    }

    /**
     * Uses the same list as the adapter, so a selected position maps directly to a banner item.
     */
    class PageChangeListener(private val list: List<ImagesBean>) : OnPageChangeListener {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

        }

        /**
         * Video pages resume playback and every other page pauses it. For example, with the video
         * on page 0, swiping to page 1 pauses it and swiping back resumes it.
         */
        override fun onPageSelected(position: Int) {
            if (list[position].postId == 1) {
                Jzvd.goOnPlayOnResume()
            } else {
                Jzvd.goOnPlayOnPause()
            }
        }

        override fun onPageScrollStateChanged(state: Int) {
        }
    }

    /**
     * Fills the album strip when flag is true. The owner always sees the dynamic section, with
     * placeholder text when there is nothing to show, while a visitor sees it only when there are
     * images. The same owner and visitor fallback is repeated for empty, unparseable and failed
     * responses.
     */
    override fun setPostImage(flag:Boolean, response: String) {
        if (flag) {
            // The value of this let block is the result of the inner size?.let. That value is Unit
            // whenever a size exists, because of the return@let, so the ?: run branch below runs
            // only when the bean, its data or its image list is null.
            response.let {
                val dataBean: AlbumBean? = JsonHelper.fromJson(response, AlbumBean::class.java)
                dataBean?.data?.images?.size?.let {
                    if (it > 0) {
                        findViewById<RecyclerView>(ViewIds.keep_rvPersonMoment).visibility =
                            VISIBLE
                        findViewById<View>(ViewIds.vPersonMoment).visibility = VISIBLE
                        findViewById<ConstraintLayout>(ViewIds.cl_person_dynamic).visibility =
                            VISIBLE

                        findViewById<TextView>(ViewIds.keep_tvPersonMoment).visibility = GONE
                        // A horizontal layout that refuses vertical scrolling, so vertical drags
                        // pass through to the page.
                        findViewById<RecyclerView>(ViewIds.keep_rvPersonMoment).layoutManager =
                            object : LinearLayoutManager(context, HORIZONTAL, false) {
                                override fun canScrollVertically(): Boolean {
                                    return false
                                }
                            }
                        findViewById<RecyclerView>(ViewIds.keep_rvPersonMoment).addItemDecoration(
                            object : RecyclerView.ItemDecoration() {
                                override fun getItemOffsets(
                                    outRect: Rect,
                                    view: View,
                                    parent: RecyclerView,
                                    state: RecyclerView.State
                                ) {
                                    // The indexed assignment calls Rect.set(left, top, right,
                                    // bottom), which gives each item a 10dp gap on its right side
                                    // only.
                                    outRect[0, 0, DisplayUtils.dp2px(context, 10f)] = 0
                                }
                            })

                        val personMomentAdapter = RoundImageAdapter()

                        findViewById<RecyclerView>(ViewIds.keep_rvPersonMoment).setAdapter(
                            personMomentAdapter
                        )
                        personMomentAdapter.setNewData(dataBean.data?.images)
                        personMomentAdapter.setOnItemClickListener { _, _, position ->
                            val data: List<ImagesBean> = ArrayList<ImagesBean>().apply {
                                addAll(personMomentAdapter.data)
                            }
                            ImageViewerLauncher.openViewer(
                                context,
                                data[position],
                                data,
                                "album"
                            ).show()
                        }

                        // Leaves setPostImage completely, skipping the empty-album handling below.
                        return
                    }

                    // 没有图片再进行相关的判断动态区域展示什么
                    val isMine = MyApplication.currentUser.id == userId
                    if (isMine) {
                        findViewById<ConstraintLayout>(ViewIds.cl_person_dynamic).visibility =
                            VISIBLE
                        findViewById<RecyclerView>(ViewIds.keep_rvPersonMoment).visibility = GONE
                        findViewById<View>(ViewIds.vPersonMoment).visibility = GONE

                        findViewById<TextView>(ViewIds.keep_tvPersonMoment).visibility = VISIBLE
                    } else {
                        findViewById<ConstraintLayout>(ViewIds.cl_person_dynamic).visibility = GONE
                    }
                    // Makes the inner let return Unit, so the ?: run fallback does not also run
                    // for an empty image list.
                    return@let

                }
            }
            ?: run {

                // Reached when the album JSON did not parse, or had no data or no image list. It
                // applies the same owner and visitor rule as an empty album.
                if (MyApplication.currentUser.id == userId) {
                    findViewById<ConstraintLayout>(ViewIds.cl_person_dynamic).visibility = VISIBLE
                    findViewById<RecyclerView>(ViewIds.keep_rvPersonMoment).visibility = GONE
                    findViewById<View>(ViewIds.vPersonMoment).visibility = GONE

                    findViewById<TextView>(ViewIds.keep_tvPersonMoment).visibility = VISIBLE
                } else {
                    findViewById<ConstraintLayout>(ViewIds.cl_person_dynamic).visibility = GONE
                }
            }
        }else{
            // A failed request applies the same owner and visitor rule.
            if (MyApplication.currentUser.id == userId) {
                findViewById<ConstraintLayout>(ViewIds.cl_person_dynamic).visibility = VISIBLE
                findViewById<RecyclerView>(ViewIds.keep_rvPersonMoment).visibility = GONE
                findViewById<View>(ViewIds.vPersonMoment).visibility = GONE

                findViewById<TextView>(ViewIds.keep_tvPersonMoment).visibility = VISIBLE
            } else {
                findViewById<ConstraintLayout>(ViewIds.cl_person_dynamic).visibility = GONE
            }
        }
    }

    /**
     * Routes the follow result from the presenter into onFollow and asserts that it is non-null.
     */
    override fun onFlag(ok: Boolean?) {
        onFollow(ok!!)
    }

    @SuppressLint("SetTextI18n")
    override fun onMessage(response: String) {
        // Replaces the cached profile on every reply. All later reads go through safe calls, so a
        // reply that does not parse leaves most fields at their defaults.
        otherUser = JsonHelper.fromJson(response, OtherUserBean::class.java)
        // A status above 0 shows the free-call badge. A missing user counts as status 0, so the
        // badge is hidden.
        when ((otherUser?.data?.user?.status ?: 0) > 0) {

            true -> {
                // 限时免费
                findViewById<ImageView>(ViewIds.ivPersonalInfoCallFree).visibility =
                    VISIBLE
            }

            false -> {
                findViewById<ImageView>(ViewIds.ivPersonalInfoCallFree).visibility =
                    GONE
            }
        }
        // When a visitor has the same gender as the signed-in user, every interaction control is
        // hidden, including the "more" button. This overrides the visibility chosen in initView.
        if (userId != MyApplication.currentUser.id && otherUser?.data?.user?.gender == MyApplication.currentUser.gender) {

            findViewById<ImageButton>(ViewIds.iBtnPersonalChat).visibility = GONE
            findViewById<ConstraintLayout>(ViewIds.clPersonCall).visibility = GONE
            findViewById<ImageView>(ViewIds.ivPersonalInfoCallFree).visibility =
                GONE
            findViewById<Button>(ViewIds.btnPersonFollow).visibility = GONE
            findViewById<LinearLayout>(ViewIds.llPersonNewPost).visibility = GONE
            findViewById<ImageButton>(ViewIds.iBtnPersonMore).visibility = GONE
        }
        // Formats the profile's own id into the R.string.ot template.
        findViewById<TextView>(ViewIds.tvPersonUserInfoId).text =
            StringUtils.format(DisplayUtils.getStringValue(context, R.string.ot), otherUser?.data?.user?.id)

        findViewById<TextView>(ViewIds.tvName).text = otherUser?.data?.user?.intro

        // A score of 1 is read as "followed" and gets the same selected, disabled and 38dp state
        // that onFollow applies. Any other value gets the 49dp unfollowed state.
        val isFollow: Boolean = otherUser?.data?.user?.score == 1
        if (isFollow) {
            findViewById<Button>(ViewIds.btnPersonFollow).isSelected = true
            findViewById<Button>(ViewIds.btnPersonFollow).isEnabled = false

            findViewById<TextView>(ViewIds.tvPersonFollowCount).visibility = VISIBLE

            findViewById<Button>(ViewIds.btnPersonFollow).layoutParams.height =
                DisplayUtils.dp2px(context, 38f)
            findViewById<Button>(ViewIds.btnPersonFollow).layoutParams.width =
                DisplayUtils.dp2px(context, 38f)
        } else {
            findViewById<Button>(ViewIds.btnPersonFollow).isSelected = false
            findViewById<Button>(ViewIds.btnPersonFollow).isEnabled = true

            findViewById<TextView>(ViewIds.tvPersonFollowCount).visibility = GONE
            findViewById<Button>(ViewIds.btnPersonFollow).layoutParams.height =
                DisplayUtils.dp2px(context, 49F)
            findViewById<Button>(ViewIds.btnPersonFollow).layoutParams.width =
                DisplayUtils.dp2px(context, 49F)
        }
        findViewById<TextView>(ViewIds.tvPersonFollowCount).text =
            otherUser?.data?.user?.fansCountText

        // An empty or missing nickname leaves the text unset and shows the R.string.tm hint
        // instead.
        if (StringUtils.isNotEmpty(otherUser?.data?.user?.nickname)) {
            findViewById<TextView>(ViewIds.tvPersonIntro).text = otherUser?.data?.user?.nickname
        } else {
            findViewById<TextView>(ViewIds.tvPersonIntro).setHint(R.string.tm)
        }

        // The sex container is selected only for gender "M". A missing age is shown as "0".
        findViewById<LinearLayout>(ViewIds.llPersonSex).isSelected =
            otherUser?.data?.user?.gender == "M"
        findViewById<TextView>(ViewIds.tvUserAge).text =
            (otherUser?.data?.user?.age ?: 0).toString()

        // Each chip below is inflated from R.layout.f1, given an icon in R.id.oq and text in
        // R.id.a76, and then appended to the BamAutoLineList. The order is a VIP chip when
        // vipLevel is 1, a region chip every time, then height, constellation, city and language
        // when they have values.
        if (otherUser?.data?.user?.vipLevel == 1) {
            val v = View.inflate(context, R.layout.f1, null)
            v.findViewById<ImageView>(R.id.oq).setImageResource(R.mipmap.eo)
            v.findViewById<TextView>(R.id.a76).setText(R.string.u1)
            findViewById<BamAutoLineList>(ViewIds.ballPersonInfoList).addView(v)
        }

        val v2 = View.inflate(context, R.layout.f1, null)
        otherUser?.data?.user?.let {
            ImageLoader.loadResourceIfAlive(
                context,
                v2.findViewById<ImageView>(R.id.oq),
                it.getCountyRectangleIcon(context)
            )
        }
        // Locale.ROOT keeps the uppercasing the same whatever the device locale is. A null region
        // leaves the chip text empty.
        v2.findViewById<TextView>(R.id.a76).text =
            otherUser?.data?.user?.region?.uppercase(Locale.ROOT)
        findViewById<BamAutoLineList?>(ViewIds.ballPersonInfoList).addView(v2)

        // Only a positive height gets a chip. For example, 170 is shown as "170cm".
        otherUser?.data?.user?.height?.let {
            if (it > 0) {
                val v3 = View.inflate(context, R.layout.f1, null)
                v3.findViewById<ImageView>(R.id.oq).setImageResource(R.mipmap.eu)
                v3.findViewById<TextView>(R.id.a76).text =
                    otherUser?.data?.user?.height?.toString() + "cm"
                findViewById<BamAutoLineList?>(ViewIds.ballPersonInfoList).addView(v3)
            }
        }
        // Only a positive constellation value adds a chip.
        otherUser?.data?.user?.constellation?.let {
            if (it > 0) {
                val v4 = View.inflate(context, R.layout.f1, null)
                v4.findViewById<ImageView>(R.id.oq).setImageResource(R.mipmap.ey)
                v4.findViewById<TextView>(R.id.a76).text =
                    otherUser?.data?.user?.constellation?.toString() + "kg"
                findViewById<BamAutoLineList?>(ViewIds.ballPersonInfoList).addView(v4)
            }
        }

        otherUser?.data?.user?.city?.let {
            if (!TextUtils.isEmpty(it)) {
                val v5 = View.inflate(context, R.layout.f1, null)
                v5.findViewById<ImageView>(R.id.oq).setImageResource(R.mipmap.ex)
                v5.findViewById<TextView>(R.id.a76).text = otherUser?.data?.user?.city
                findViewById<BamAutoLineList?>(ViewIds.ballPersonInfoList).addView(v5)
            }
        }

        // The language code is lowercased before matching, so "FR" and "fr" both pick R.string.tq.
        // Unknown codes fall back to the same string as "en".
        otherUser?.data?.user?.lang?.let {
            if (!TextUtils.isEmpty(it)) {
                val v6 = View.inflate(context, R.layout.f1, null)
                v6.findViewById<ImageView>(R.id.oq).setImageResource(R.mipmap.ei)
                v6.findViewById<TextView>(R.id.a76).setText(
                    when (otherUser?.data?.user?.lang?.lowercase(Locale.ROOT)) {
                        "en" -> R.string.to
                         "ar"-> R.string.tn
                    "hi" -> R.string.tr
                    "es" -> R.string.tp
                    "fr" -> R.string.tq
                    "ru" -> R.string.tv
                    "pt" -> R.string.tu
                    "vi" -> R.string.tw
                    "zh" -> R.string.tx
                    "ms" -> R.string.tt
                    "in" -> R.string.ts
                        else->R.string.to
                    }
                )
                findViewById<BamAutoLineList?>(ViewIds.ballPersonInfoList).addView(v6)
            }
        }
        // postCount 1 picks between two status styles based on viewedCount being 0. Every branch
        // leaves the call area enabled.
        if (otherUser?.data?.user?.postCount == 1) {
            findViewById<ConstraintLayout>(ViewIds.clPersonCall).isEnabled = true
            if (otherUser?.data?.user?.viewedCount == 0) {
                findViewById<ImageView>(ViewIds.ivPersonOnLineStatus).setImageResource(R.mipmap.el)
                findViewById<TextView>(ViewIds.tvPersonOnLineStatus).setText(R.string.j0)
                findViewById<LinearLayout>(ViewIds.llPersonOnLineStatus).setBackgroundResource(R.drawable.d1)
            } else {
                findViewById<ImageView>(ViewIds.ivPersonOnLineStatus).setImageResource(R.mipmap.em)
                findViewById<TextView>(ViewIds.tvPersonOnLineStatus).setText(R.string.t8)
                findViewById<LinearLayout>(ViewIds.llPersonOnLineStatus).setBackgroundResource(R.drawable.em)
            }
        } else {
            findViewById<ImageView>(ViewIds.ivPersonOnLineStatus).setImageResource(R.mipmap.en)
            findViewById<TextView>(ViewIds.tvPersonOnLineStatus).setText(R.string.t9)
            findViewById<LinearLayout>(ViewIds.llPersonOnLineStatus).setBackgroundResource(R.drawable.dh)
            findViewById<ConstraintLayout>(ViewIds.clPersonCall).isEnabled = true
        }

        // The video value becomes a video banner item (postId 1, played from largeImage).
        // It is added before the album images, so it is always page 0 when present.
        otherUser?.data?.user?.video?.let {
            val banner = ImagesBean()
            banner.postId = 1
            banner.resourcePath = ""
            banner.largeImage = otherUser?.data?.user?.video
            images.add(banner)
        }

        // Profile images are appended after the video item. When the list is still empty, a single
        // avatar item with postId 0 is added, so the banner never starts empty. For example, a
        // video plus three images gives four pages with the video first.
        otherUser?.data?.images?.let { images.addAll(it) }
        if (images.size == 0) {
            val banner = ImagesBean()
            banner.postId = 0
            banner.image = otherUser?.data?.user?.avatar
            banner.resourcePath = otherUser?.data?.user?.avatar
            images.add(banner)
        }

        // Hands the list to the banner. The adapter and the page listener both hold this same list
        // object.
        setupBanner(images, findViewById(ViewIds.banPersonalInfo))

        // A positive price is formatted into R.string.km. A zero or missing price shows
        // R.string.o_ instead.
        if ((otherUser?.data?.user?.videoCallPrice ?: 0) > 0) {
            findViewById<TextView>(ViewIds.tvPersonalInfoCallPrice).setText(
                StringUtils.format(
                    DisplayUtils.getStringValue(context, R.string.km),
                    otherUser?.data?.user?.videoCallPrice

                )
            )
        } else {
            findViewById<TextView>(ViewIds.tvPersonalInfoCallPrice).setText(R.string.o_)
        }
    }


    @SuppressLint("SetTextI18n")
    override fun onTip(response: String) {
        // Shows the same toast whatever the response contains.
        ToastUtils.showToast(context, R.string.ic)
    }

    /**
     * An error with code -1 is ignored. Any other code parses the message as a BaseBean and shows
     * its msg in a HintDialog, and confirming that dialog closes this screen.
     */
    override fun onError(code: Int, message: String) {
        if (code != -1) {
            val bean: BaseBean? = JsonHelper.fromJson(message, BaseBean::class.java)
            val dialog = HintDialog(context, -1, bean?.msg)
            dialog.setConfirmListener { finish() }
            dialog.show()
        }
    }


    /**
     * Dispatches on the raw R.id values of the clicked view. Ids not listed fall through to the
     * empty else branch.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.nr -> finish()
            // The owner goes straight to the edit screen. A visitor gets the cached options
            // dialog, which is built only when moreDialog is null.
            R.id.nt -> {
                if (userId == MyApplication.currentUser.id) {
                    startActivity(FanEditInfoActivity::class.java)
                } else {
                    if (moreDialog == null) {
                        moreDialog = ListDialog(context)

                        val options: MutableList<String> = ArrayList()
                        if (userId == MyApplication.currentUser.id) {
                            options.add(DisplayUtils.getStringValue(context, R.string.n1))
                        } else {
                            // The first label is chosen from the score at the time the dialog is
                            // built. onFollow clears the dialog so this choice is made again after
                            // each change.
                            val isFollow: Boolean = otherUser?.data?.user?.score == 1
                            if (isFollow) {
                                options.add(DisplayUtils.getStringValue(context, R.string.s7))
                            } else {
                                options.add(DisplayUtils.getStringValue(context, R.string.o4))
                            }
                            options.add(DisplayUtils.getStringValue(context, R.string.ib))
                            options.add(DisplayUtils.getStringValue(context, R.string.iu))
                        }
                        moreDialog!!.setItems(options)
                        // Positions match the order options were added: 0 toggles follow, 1 calls
                        // blockUser, 2 opens reporting for this user.
                        moreDialog!!.setItemListener { _, _, position ->
                            when (position) {
                                0 -> {
                                    // The action is read from the button's selected state at tap
                                    // time, so it matches what the follow button currently shows.
                                    if (findViewById<Button>(ViewIds.btnPersonFollow).isSelected) {
                                        mPresenter.setFollowed(userId, false)
                                    } else {
                                        mPresenter.setFollowed(userId, true)
                                    }
                                }

                                1 -> {
                                    mPresenter.blockUser(userId)
                                }

                                2 -> {
                                    val bundle = Bundle().apply {
                                        putLong("userId", userId)
                                    }
                                    startActivity(FanReportActivity::class.java, bundle)
                                }
                            }
                        }
                    }
                    moreDialog!!.show()
                }
            }
            R.id.ns -> {
                copyUserId(context, otherUser?.data?.user?.id.toString())
            }

            // Only possible once the profile is loaded. The call starts when the current user's
            // gender is "M" or their vipLevel is 1. Anyone else gets a ClickAuthDialog that leads
            // to FanEditAvatarActivity.
            R.id.gn -> {
                if (otherUser != null) {
                    if (MyApplication.currentUser?.gender == "M" || MyApplication.currentUser.vipLevel == 1) {
                        otherUser?.data?.user?.let {
                            // Passes the callee id, defaulting to 0L, the user bean and the value
                            // 1.
                            FanVideoCallActivity.launcher.start(
                                activity,
                                otherUser?.data?.user?.id ?: 0L,
                                it,
                                1,
                            )
                        }

                    } else {
                        ClickAuthDialog(context,object : ClickAuthDialog.AuthListener {
                            override fun onAuthClick() {
                                startActivity(FanEditAvatarActivity::class.java)
                            }
                        }).show()
                    }
                }
            }

            // Asks for the opposite of the button's selected state. The result comes back through
            // onFlag into onFollow.
            R.id.e9 -> {
                mPresenter.setFollowed(userId, !findViewById<Button>(ViewIds.btnPersonFollow).isSelected)
            }

            // Uses the same gate as the call action, then opens chat with the user's imUsername.
            R.id.nu -> {
                if (otherUser != null) {
                    if (MyApplication.currentUser?.gender == "M" || MyApplication.currentUser.vipLevel == 1) {
                        val bundle = Bundle().apply {
                            putString("imUsername", otherUser?.data?.user?.imUsername)
                        }
                        startActivity(FanIMActivity::class.java, bundle)
                    } else {
                        ClickAuthDialog(context,object : ClickAuthDialog.AuthListener {
                            override fun onAuthClick() {
                                startActivity(FanEditAvatarActivity::class.java)
                            }
                        }).show()
                    }

                }
            }

            R.id.uw -> {
                ActivityNavigator.start(activity, FanPostActivity::class.java)
            }

            // Returns early until the profile is loaded, because the next screen receives the user
            // bean as a Serializable together with userId.
            R.id.h7 -> {
                otherUser ?: return
                val bundle = Bundle().apply {
                    putLong("userId", userId)
                    putSerializable("user", otherUser?.data?.user)
                }
                startActivity(FanMyDynamicActivity::class.java, bundle)
            }

            else -> {}
        }
    }

    /**
     * Disposes of any running shake timer and clears the field.
     */
    override fun onDestroy() {
        super.onDestroy()
        disposable?.dispose()
        disposable = null
    }


    /**
     * Holds the repeating shake timer subscription. onResume replaces it each time, and onPause
     * and onDestroy dispose of it.
     */
    private var disposable: Disposable? = null

    override fun onPause() {
        super.onPause()
        // Pauses banner video playback while the screen is not in front.
        Jzvd.goOnPlayOnPause()
        // Stops the shake timer while paused. The field is not cleared here, because the next
        // onResume overwrites it.
        disposable?.dispose()
    }

    override fun onResume() {
        super.onResume()
        Jzvd.setVideoImageDisplayType(0)
        // Video playback resumes only if the banner's current page index lies inside images and
        // that item is the video item. With images still empty before onMessage, currentItem 0
        // fails the check 0 > 0 and nothing resumes.
        if (images.size > findViewById<Banner<*,*>>(ViewIds.banPersonalInfo).currentItem
            && images[findViewById<Banner<*,*>>(ViewIds.banPersonalInfo).currentItem].postId == 1) {
            Jzvd.goOnPlayOnResume()
        }
        // Shakes the call icon every second, and take(Long.MAX_VALUE) sets no practical limit. The
        // first shake comes one second after resume. Each 500 ms shake finishes before the next
        // tick.
        disposable =
            Observable.interval(1, TimeUnit.SECONDS).take(Long.MAX_VALUE).compose(RxSchedulers.ioToMain())
                .subscribe {
                    startShakeAnimation(findViewById<ImageView>(ViewIds.ivPersonalInfoCall), 500L)
                }
    }

    override fun receiverEvent(t: Event<*>?) {
        // When a call coupon is used, the call coupons are reloaded on the main thread after a short
        // timer.
        if (t?.name == "ws/callCoupon/used") {
            // The timer emits once and then completes, so onComplete runs the coupon reload a
            // single time for each event.
            Observable.timer(1000, TimeUnit.MILLISECONDS)
                .compose(RxSchedulers.ioToMain())
                .subscribe(object : BaseObserver<Long?>() {

                    override fun onComplete() {
                        mPresenter.loadCallCoupons()
                    }
                })
        }
    }

    /**
     * Handles the coupon reply when flag is true. An expireAfterSecond above 0 shows the free
     * badge, but only while the call area is visible, so a hidden call area stays without a badge.
     * Zero, a missing value or a failed parse hides the badge.
     */
    override fun onEnabled(flag: Boolean, data: String?) {

        if (flag) {
            val couponBean: CouponFreeBean? = JsonHelper.fromJson(data!!, CouponFreeBean::class.java)
            if ((couponBean?.data?.expireAfterSecond ?: 0) > 0) {
                if (findViewById<ConstraintLayout>(ViewIds.clPersonCall).visibility == VISIBLE) {
                    findViewById<ImageView>(ViewIds.ivPersonalInfoCallFree).visibility =
                        VISIBLE
                }
            } else {
                findViewById<ImageView>(ViewIds.ivPersonalInfoCallFree).visibility =
                    GONE
            }

        }
    }

    /**
     * Fills the gift grid when flag is true. The grid has 4 columns with 6dp spacing. Nested
     * scrolling is turned off so the grid moves with the enclosing page instead of scrolling by
     * itself. The parsed list is handed to a new GiftAdapter2 even when it is null.
     */
    override fun onDisabled(flag:Boolean, response: String) {
        if (flag) {
            val gift: PersonalGiftBean? = JsonHelper.fromJson(response, PersonalGiftBean::class.java)

            findViewById<RecyclerView>(ViewIds.rvPersonGift).isNestedScrollingEnabled =
                false

            findViewById<RecyclerView>(ViewIds.rvPersonGift).layoutManager =
                GridLayoutManager(activity, 4)

            findViewById<RecyclerView>(ViewIds.rvPersonGift).addItemDecoration(
                SpaceItemDecoration(DisplayUtils.dp2px(context, 6f), 4)
            )

            val adapter = GiftAdapter2()
            findViewById<RecyclerView>(ViewIds.rvPersonGift).adapter = adapter

            adapter.setNewData(gift?.data?.list)
        }
    }


}
