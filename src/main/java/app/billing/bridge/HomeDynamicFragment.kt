/*
 * Hosts a one-page ViewPager of HomeDynamicFragment2 children under a title navigator, and drives
 * a post menu that leads through media pickers into FanPostActivity. bindViews fills the child
 * list and attaches the pager adapter. It then calls setupIndicator, which reads that same list
 * for its title count. A click on the post button either shows an auth dialog or toggles a
 * PopupWindow, and each of the popup's three entries launches a PictureSelector flow whose result
 * is copied and passed to openPostList. A "community_refresh" event scrolls the first child to the
 * top, and hiding the fragment pauses the current Jzvd player.
 */
package app.billing.bridge

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager
import app.adapter.FragmentListPagerAdapter
import config.GlideImageLoader
import app.dialog.ClickAuthDialog
import app.event.Event
import indicator.IndicatorPagerBinder
import com.base.common.view.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import com.base.common.view.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import com.base.common.view.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import locale.LanguageConfig
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import androidx.core.widget.PopupWindowCompat
import app.presenter.EmptyTask
import resource.ViewIds
import app.ui.BaseFragment
import app.util.DisplayUtils
import app.util.PreferenceUtils
import cn.jzvd.Jzvd
import com.base.common.view.magicindicator.MagicIndicator
import com.base.common.view.magicindicator.buildins.commonnavigator.CommonNavigator
import com.zalronor.fantas.mvp.application.MyApplication
import com.zalronor.fantas.mvp.ui.activity.FanEditAvatarActivity
import com.zalronor.fantas.mvp.ui.activity.FanPostActivity
import com.zalronor.fantas.mvp.view.SimplePagerTitleView
import com.zalronor.fantas.mvp.view.bubble.BubbleLinearLayout
import com.zalronor.fantaslite.R

class HomeDynamicFragment : BaseFragment<EmptyTask>(), View.OnClickListener {

    /**
     * Pages handed to the pager adapter; index 0 is the page handleEvent targets. Only bindViews
     * adds to it, so code that runs earlier sees an empty list.
     */
    private val fragments = ArrayList<Fragment>()
    /**
     * Becomes true only when hiding the fragment actually paused a player; it is cleared when the
     * fragment is shown again or when hiding found nothing to pause.
     */
    private var videoPaused = false

    /**
     * Title resources indexed by page position. getTitleView reads titles[index] for every index
     * below fragments.size, so this list needs at least as many entries as fragments.
     */
    private val titles: List<Int> = listOf(R.string.mq)

    override fun createPresenter(): EmptyTask {
        return EmptyTask()
    }

    override fun getLayoutId(): Int {
        return R.layout.d4
    }

    /**
     * Must run after the view exists and after the pager adapter is set, since every lookup goes
     * through requireView, which throws when the fragment has no view. The title count follows
     * fragments, so one page yields one title.
     */
    private fun setupIndicator() {
        val commonNavigator = CommonNavigator(context)
        commonNavigator.setAdjustMode(false)
        commonNavigator.setAdapter(object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return fragments.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView = SimplePagerTitleView(context)
                simplePagerTitleView.setText(titles.get(index))
                simplePagerTitleView.setNormalColor(-0x1)
                simplePagerTitleView.setSelectedColor(-0x1)
                simplePagerTitleView.setTextSize(20f)
                // Tapping a title selects the page with the same index.
                simplePagerTitleView.setOnClickListener { view_ ->
                    requireView().findViewById<ViewPager>(ViewIds.vpHomeDynamic).setCurrentItem(index)
                }
                return simplePagerTitleView
            }

            // No indicator view is supplied, so only the titles are drawn.
            override fun getIndicator(context: Context): IPagerIndicator? {
                return null
            }
        })
        requireView().findViewById<MagicIndicator>(ViewIds.mIHomeDynamicTitle).setNavigator(commonNavigator)
        IndicatorPagerBinder.bind(
            requireView().findViewById<MagicIndicator>(ViewIds.mIHomeDynamicTitle),
            requireView().findViewById<ViewPager>(ViewIds.vpHomeDynamic)
        )
    }

    override fun initData() {}

    override fun bindViews(view: View) {
        // A single page of type 0; createListFragment stores that type in the child's arguments.
        fragments.add(createListFragment(0))

        val fragmentListPagerAdapter = FragmentListPagerAdapter(this.childFragmentManager, fragments)
        requireView().findViewById<ViewPager>(ViewIds.vpHomeDynamic).setAdapter(fragmentListPagerAdapter)
        // Using the page count as the offscreen limit keeps every page attached instead of
        // recreating pages on swipe.
        requireView().findViewById<ViewPager>(ViewIds.vpHomeDynamic).setOffscreenPageLimit(fragments.size)
        setupIndicator()
        // This fragment's own onClick receives the post button's clicks.
        requireView().findViewById<LinearLayout>(ViewIds.llHomeDynamicPost).setOnClickListener(this)
    }

    override fun initViews(view: View) {}

    override fun handleEvent(event: Event<*>?) {
        super.handleEvent(event)
        // With a null event or a null name, String?.equals yields false, so such events are
        // ignored.
        if (event?.name.equals("community_refresh")) {
            // The type check guards the cast, so an empty list or a different page type at index 0
            // makes the event a no-op.
            if (fragments.size > 0 && fragments.get(0) is HomeDynamicFragment2) {
                val homeDynamicFragment2 = fragments.get(0) as HomeDynamicFragment2
                homeDynamicFragment2.scrollToTop()
            }
        }
    }

    override fun onClick(v: View) {
        if (v.id == R.id.u0) {
            // Only an exact gender value of "M" counts as male here; null or any other value falls
            // into the auth check below.
            val isMale: Boolean =
                MyApplication.getCurrentUser().gender.equals("M")
            // Users who are not "M" and whose authStatus is anything but 1 get ClickAuthDialog
            // instead of the menu, and its auth action opens FanEditAvatarActivity.
            if (!isMale && MyApplication.getCurrentUser().authStatus != 1) {
                ClickAuthDialog(context as FragmentActivity, object : ClickAuthDialog.AuthListener {
                    override fun onAuthClick() {
                        navigateTo(FanEditAvatarActivity::class.java)
                    }
                }).show()
            } else {
                // Works as a toggle: a click while the popup is visible dismisses it rather than
                // stacking a second window.
                if (popupWindow == null || !popupWindow!!.isShowing) {
                    showPopupMenu()
                } else {
                    if (popupWindow != null) {
                        popupWindow!!.dismiss()
                    }
                }
            }
        }
    }

    /**
     * Holds the most recent popup. Each showPopupMenu call replaces it, and popupClickListener
     * dismisses the window through this field.
     */
    private var popupWindow: PopupWindow? = null

    private fun showPopupMenu() {
        val context = context as FragmentActivity
        val rootView = LayoutInflater.from(context).inflate(R.layout.hn, null)
        val root = rootView.findViewById<BubbleLinearLayout>(R.id.d6)
        // measure(0, 0) passes unspecified specs, giving the bubble its natural width before any
        // window exists. The arrow is then set 36 dp in from the right edge; for example, a 300 px
        // bubble with dp2px returning 108 gets its arrow at 192.
        root.measure(0, 0)
        root.setMArrowPosition(root.getMeasuredWidth() - DisplayUtils.dp2px(context, 36f))
        val apTt = rootView.findViewById<LinearLayout>(R.id.tt)
        apTt.setOnClickListener(popupClickListener)
        val btnCapture = rootView.findViewById<LinearLayout>(R.id.tv)
        btnCapture.setOnClickListener(popupClickListener)
        val btnVideo = rootView.findViewById<LinearLayout>(R.id.tu)
        btnVideo.setOnClickListener(popupClickListener)

        // Passing true as the last argument makes the window focusable, and together with outside
        // touchability a tap outside the popup dismisses it.
        popupWindow = PopupWindow(rootView, android.view.WindowManager.LayoutParams.WRAP_CONTENT, android.view.WindowManager.LayoutParams.WRAP_CONTENT, true)
        popupWindow!!.setOutsideTouchable(true)
        popupWindow!!.setFocusable(true)
        val btnPost = requireView().findViewById<LinearLayout>(ViewIds.llHomeDynamicPost)
        // Anchored below the post button, aligned to its end edge, with no offset.
        PopupWindowCompat.showAsDropDown(popupWindow!!, btnPost, 0, 0, Gravity.END)

    }

    /**
     * Each branch launches its picker first and then dismisses the popup. Id tt opens the camera,
     * tv opens the video gallery and tu opens the image gallery.
     */
    private val popupClickListener = View.OnClickListener { v ->
        when (v.getId()) {
            R.id.tt -> {
                openPhotoPicker()
                if (popupWindow != null) popupWindow!!.dismiss()
            }
            R.id.tv -> {
                openVideoPicker()
                if (popupWindow != null) popupWindow!!.dismiss()
            }
            R.id.tu -> {
                openPicker()
                if (popupWindow != null) popupWindow!!.dismiss()
            }
        }
    }

    /**
     * 视频
     */
    private fun openVideoPicker() {
        // Video gallery without a camera tile: up to 5 videos, with clips longer than 60 seconds
        // filtered out. Picked items are copied into a new list for openPostList, and cancelling
        // does nothing.
        PictureSelector.create(context)
            .openGallery(SelectMimeType.ofVideo())
            .isDisplayCamera(false)
            .setMaxVideoSelectNum(5)
            .setFilterVideoMaxSecond(60) //视频最多60秒
            .setLanguage(PreferenceUtils.getInt(LanguageConfig.languageKey, LanguageConfig.noLanguageIndex))
            .setImageEngine(GlideImageLoader.getInstance())
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>) {
                    val localPhoto = ArrayList<LocalMedia>()
                    localPhoto.addAll(result)
                    openPostList(localPhoto)
                }
                override fun onCancel() {

                }
            })
    }

    /**
     * 拍照
     */
    private fun openPhotoPicker() {
        // Goes straight to the camera for images, without the camera-facing option. Unlike the
        // gallery pickers, no image engine is set here.
        PictureSelector.create(context)
            .openCamera(SelectMimeType.ofImage())
            .isCameraAroundState(false)
            .setLanguage(PreferenceUtils.getInt(LanguageConfig.languageKey, LanguageConfig.noLanguageIndex))
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>) {
                    val localPhoto = ArrayList<LocalMedia>()
                    localPhoto.addAll(result)
                    openPostList(localPhoto)
                }
                override fun onCancel() {

                }
            })
    }

    /**
     * Image gallery without a camera tile, GIFs or preview; the user must pick 1 to 4 images
     * before a result arrives.
     */
    private fun openPicker() {
        PictureSelector.create(context)
            .openGallery(SelectMimeType.ofImage())
            .isDisplayCamera(false)
            .isGif(false)
            .isPreviewImage(false)
            .setLanguage(PreferenceUtils.getInt(LanguageConfig.languageKey, LanguageConfig.noLanguageIndex))
            .setMaxSelectNum(4)
            .setMinSelectNum(1)
            .setImageEngine(GlideImageLoader.getInstance())
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>) {
                    val localPhoto = ArrayList<LocalMedia>()
                    localPhoto.addAll(result)
                    openPostList(localPhoto)
                }
                override fun onCancel() {

                }
            })
    }

    /**
     * The media travel as a parcelable ArrayList under the key "LocalMediaList", inside the Bundle
     * that is handed to navigateTo.
     */
    private fun openPostList(mLocalList: ArrayList<LocalMedia>) {
        val intent = Bundle()
        intent.putParcelableArrayList("LocalMediaList", mLocalList)
        navigateTo(FanPostActivity::class.java, intent)
    }

    /**
     * The type goes into the arguments under "type"; this class only ever passes 0.
     */
    fun createListFragment(type: Int): Fragment {
        val bundle = Bundle()
        bundle.putInt("type", type)
        val fragment = HomeDynamicFragment2()
        fragment.setArguments(bundle)
        return fragment
    }

    /**
     * On hide, the current Jzvd player is paused only when its state is 5, 4 or 1, and that
     * outcome is recorded in videoPaused. On show, goOnPlayOnResume is called whether or not
     * anything was paused.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            //隐藏
            if (Jzvd.CURRENT_JZVD != null && (Jzvd.CURRENT_JZVD?.state == 5 || Jzvd.CURRENT_JZVD?.state == 4 || Jzvd.CURRENT_JZVD?.state == 1)) {
                videoPaused = true
                Jzvd.goOnPlayOnPause()
            } else {
                videoPaused = false
            }
        } else {
            //显示
            Jzvd.goOnPlayOnResume()
            videoPaused = false
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
