/*
 * Lets the user pick either up to three cities or a single job from a two-level list, then hands
 * the picks back to the caller as an activity result. initView reads a boolean extra to choose the
 * mode. It fills the left list with parent entries and the right list with the children of the
 * tapped parent, both from a Serializable bean, and it preloads earlier picks from a string extra.
 * selectedItems is shared state: each child pick appends a name to it and adds a chip to
 * ballFillInUserInfo in the same order, and each chip's remove icon deletes both at the same
 * index. The confirm button returns the list with a result code that differs per mode.
 */
package com.zalronor.fantas.mvp.ui.activity

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import app.adapter.CityAdapter
import app.adapter.ChildCityAdapter
import app.adapter.JobAdapter
import app.adapter.ChildJobAdapter
import com.gyf.immersionbar.ImmersionBar
import app.presenter.EmptyTask
import app.util.StringUtils
import app.util.ToastUtils

import com.base.common.base.BaseActivity
import com.zalronor.fantas.mvp.bean.SelectCityBean
import com.zalronor.fantas.mvp.bean.SelectJobsBean
import com.zalronor.fantaslite.R

import kotlinx.android.synthetic.main.a9.*

class FanFillInUserInfoActivity : BaseActivity<EmptyTask>() {

    // Set once in initView from the intent. It decides which bean, adapters, extras, cap and
    // result code are used.
    private var isCityMode = false
    // Picked child names, kept in the same order as the chip views in ballFillInUserInfo, so a
    // name's index here is its chip's index there.
    private val selectedItems = ArrayList<String>()
    // The caller tells the two modes apart by which of these result codes arrives.
    private val resultCodeCity = 10001
    private val resultCodeJobs = 10002
    // Checked before each child pick: 3 in city mode, 1 in job mode.
    private var maxSelectCount = 0

    override fun getLayoutId(): Int {
        return R.layout.a9
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.mm)
                .fitsSystemWindows(true)
                .keyboardEnable(true)
                .navigationBarDarkIcon(true)
                .init()
    }

    override fun createPresenter(): EmptyTask {
        return EmptyTask()
    }

    override fun initListener() {
        // The intent is only result data passed to setResult and is never started. City mode
        // returns the whole list; job mode returns just the first entry, or an empty string when
        // nothing is picked.
        tvConfirm.setOnClickListener {
            val intent = Intent(getActivity(),FanEditInfoActivity::class.java)
            if (isCityMode) {
                intent.putStringArrayListExtra("expectedForYouSelectList",selectedItems)
                setResult(resultCodeCity, intent)
                finish()
            } else {
                intent.putExtra("jobs",if(selectedItems.size != 0) selectedItems[0] else "")
                setResult(resultCodeJobs, intent)
                finish()
            }
        }

        // Finishing without setResult leaves the caller with the default cancelled result.
        flTitleBack.setOnClickListener { finish() }
    }

    override fun initView(savedInstanceState: Bundle?) {

        // true: pick up to 3 cities, false: pick a single job
        isCityMode = intent.getBooleanExtra("fill_in_user_info_type", false)
        if (isCityMode) {
            tvTitle.text = "所在地"
            maxSelectCount = 3
        } else {
            tvTitle.setText(R.string.yw)
            maxSelectCount = 1
        }

        rvDialogLeftCityHeader.layoutManager = LinearLayoutManager(getActivity())
        rvDialogRightCityHeader.layoutManager = LinearLayoutManager(getActivity())

        if (isCityMode) {
            val adapterLeft = CityAdapter()
            val adapterRight = ChildCityAdapter()
            rvDialogLeftCityHeader.adapter = adapterLeft
            rvDialogRightCityHeader.adapter = adapterRight

            // The extra must be present and be a SelectCityBean, or the cast throws. The right
            // pane starts out showing the children of the first parent.
            val bean = intent.getSerializableExtra("selectCityBean") as SelectCityBean
            adapterLeft.setNewData(bean.data?.list)
            adapterRight.setNewData(bean.data?.list?.get(0)?.children)


            // Tapping a parent highlights it and swaps the right list to that parent's children.
            // It then scrolls back to the top so the new list starts at its first entry.
            adapterLeft.setOnItemClickListener { _, _, pos ->
                (adapterLeft.data[pos] as SelectCityBean.DataBean.ListBean).name?.let { adapterLeft.selectedName = it }
                adapterRight.setNewData((adapterLeft.data[pos] as SelectCityBean.DataBean.ListBean).children)
                rvDialogRightCityHeader.scrollToPosition(0)
            }

            // The order of steps is cap check, highlight, duplicate check, then add. At the cap,
            // every tap only shows the toast. Below the cap, tapping an already-picked name moves
            // the highlight but adds nothing.
            adapterRight.setOnItemClickListener { _, _, pos ->
                if (selectedItems.size >= maxSelectCount) {
                    ToastUtils.showToast(context, "最多可选3个常驻城市")
                    return@setOnItemClickListener
                }
                (adapterRight.data[pos] as SelectCityBean.DataBean.ListBean.ChildrenBean).name?.let { adapterRight.selectedName = it }

                for (item in selectedItems) {
                    if (item == (adapterRight.data[pos] as SelectCityBean.DataBean.ListBean.ChildrenBean).name) {
                        return@setOnItemClickListener
                    }
                }
                (adapterRight.data[pos] as SelectCityBean.DataBean.ListBean.ChildrenBean).name?.let { selectedItems.add(it) }

                // The remove icon looks up the chip's current position from its label at click
                // time, so removing an earlier chip keeps later ones aligned. For example, with
                // picks [A,B,C], removing B gives indexOf 1, removeViewAt(1), and then the list
                // becomes [A,C]. The index must be read before the name is removed.
                val view = layoutInflater.inflate(R.layout.fb, null)
                view.findViewById<TextView>(R.id.tvSelectedLabel).text = (adapterRight.data[pos] as SelectCityBean.DataBean.ListBean.ChildrenBean).name
                view.findViewById<ImageView>(R.id.ivSelectedLabel).setOnClickListener {
                    ballFillInUserInfo.removeViewAt(selectedItems.indexOf(view.findViewById<TextView>(R.id.tvSelectedLabel).text.toString()))
                    selectedItems.remove(view.findViewById<TextView>(R.id.tvSelectedLabel).text.toString())
                }
                ballFillInUserInfo.addView(view)

            }
            // Earlier picks arrive as one string split by StringUtils.splitPath. Returning early
            // on empty input comes after the listeners are set, so taps still work.
            val citys = intent.getStringExtra("selectCity")
            if (StringUtils.isEmpty(citys)) return

            // Each preloaded name gets the same kind of chip and remove handler as a tapped pick.
            for (city in StringUtils.splitPath(citys)) {
                selectedItems.add(city)
                val view = layoutInflater.inflate(R.layout.fb, null)
                view.findViewById<TextView>(R.id.tvSelectedLabel).text = city
                view.findViewById<ImageView>(R.id.ivSelectedLabel).setOnClickListener {
                    ballFillInUserInfo.removeViewAt(selectedItems.indexOf(view.findViewById<TextView>(R.id.tvSelectedLabel).text.toString()))
                    selectedItems.remove(view.findViewById<TextView>(R.id.tvSelectedLabel).text.toString())
                }
                ballFillInUserInfo.addView(view)
            }
        } else {
            // Job mode repeats the city flow with the job bean and adapters.
            val adapterLeft = JobAdapter()
            val adapterRight = ChildJobAdapter()
            rvDialogLeftCityHeader.adapter = adapterLeft
            rvDialogRightCityHeader.adapter = adapterRight

            val bean = intent.getSerializableExtra("selectJobsBean") as SelectJobsBean
            adapterLeft.setNewData(bean.data?.list)
            adapterRight.setNewData(bean.data?.list?.get(0)?.children)



            adapterLeft.setOnItemClickListener { _, _, pos ->
                (adapterLeft.data[pos] as SelectJobsBean.DataBean.ListBean?)?.name?.let { adapterLeft.selectedName = it }
                adapterRight.setNewData((adapterLeft.data[pos] as SelectJobsBean.DataBean.ListBean).children)
                rvDialogRightCityHeader.scrollToPosition(0)
            }

            // With a cap of 1, any further job tap shows the toast until the existing chip is
            // removed.
            adapterRight.setOnItemClickListener { _, _, pos ->
                if (selectedItems.size >= maxSelectCount) {
                    ToastUtils.showToast(context, R.string.qh)
                    return@setOnItemClickListener
                }
                (adapterRight.data[pos] as SelectJobsBean.DataBean.ListBean.ChildrenBean?)?.name?.let { adapterRight.selectedName = it }
                for (item in selectedItems) {
                    if (item == (adapterRight.data[pos] as SelectJobsBean.DataBean.ListBean.ChildrenBean).name) {
                        return@setOnItemClickListener
                    }
                }
                (adapterRight.data[pos] as SelectJobsBean.DataBean.ListBean.ChildrenBean).name?.let { selectedItems.add(it) }

                val view = layoutInflater.inflate(R.layout.fb, null)
                view.findViewById<TextView>(R.id.tvSelectedLabel).text = (adapterRight.data[pos] as SelectJobsBean.DataBean.ListBean.ChildrenBean).name
                view.findViewById<ImageView>(R.id.ivSelectedLabel).setOnClickListener {
                    ballFillInUserInfo.removeViewAt(selectedItems.indexOf(view.findViewById<TextView>(R.id.tvSelectedLabel).text.toString()))
                    selectedItems.remove(view.findViewById<TextView>(R.id.tvSelectedLabel).text.toString())
                }
                ballFillInUserInfo.addView(view)

            }

            // Earlier job picks are preloaded the same way as cities.
            val jobs = intent.getStringExtra("selectJobs")
            if (StringUtils.isEmpty(jobs)) return

            for (job in StringUtils.splitPath(jobs)) {
                selectedItems.add(job)
                val view = layoutInflater.inflate(R.layout.fb, null)
                view.findViewById<TextView>(R.id.tvSelectedLabel).text = job
                view.findViewById<ImageView>(R.id.ivSelectedLabel).setOnClickListener {
                    ballFillInUserInfo.removeViewAt(selectedItems.indexOf(view.findViewById<TextView>(R.id.tvSelectedLabel).text.toString()))
                    selectedItems.remove(view.findViewById<TextView>(R.id.tvSelectedLabel).text.toString())
                }
                ballFillInUserInfo.addView(view)
            }
        }
    }

    // Left empty; all setup happens in initView.
    override fun initData(savedInstanceState: Bundle?) {

    }
}
