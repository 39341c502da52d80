/*
 * Shows a dialog at the bottom of the screen that lists gifts in a two-column grid that does not
 * scroll. Tapping a gift selects it, and of the two buttons one dismisses the dialog while the
 * other passes the selected gift's id to block. initView builds the title and the list and loads
 * giftList into GiftAdapter. The adapter's selectedPosition is the state that the item click
 * handler and onClick share. It starts at 0, so the first gift is selected before any tap.
 */
package com.zalronor.fantas.mvp.view.dialog

import android.content.Context
import android.graphics.Rect
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import resource.ViewIds.btnUnlockGiftCancel
import resource.ViewIds.btnUnlockGiftConfirm
import resource.ViewIds.rvUnlockGift
import resource.ViewIds.tvUnlockGiftTitle
import app.ui.BaseDialog
import app.ui.ImageLoader
import app.util.DisplayUtils
import app.util.SpanBuilder

import com.zalronor.fantas.mvp.bean.GiftBean
import com.zalronor.fantaslite.R

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class UnlockGiftDialog(context: Context, val giftList: List<GiftBean>, val block: (Int) -> Unit) :BaseDialog(context), View.OnClickListener {
    lateinit var unlockGiftAdapter: GiftAdapter

    override fun initView() {
        val builder = SpanBuilder()
        // The title is an inline bitmap of 28 by 27 dp followed by the string, and both are
        // applied to tvUnlockGiftTitle.
        builder.appendBitmap(context,R.mipmap.gp,DisplayUtils.dp2pxWithoutContext(28f),DisplayUtils.dp2pxWithoutContext(27f))
        builder.append(DisplayUtils.getStringValue(context,R.string.yb))
        builder.applyTo(findViewById(tvUnlockGiftTitle))
        findViewById<RecyclerView>(rvUnlockGift).layoutManager = GiftLayoutManager(context)
        // Each item gets 18 dp of space on its left and right and none above or below.
        findViewById<RecyclerView>(rvUnlockGift).addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                outRect.set(DisplayUtils.dp2px(context,18f), 0, DisplayUtils.dp2px(context,18f), 0)
            }
        })
        unlockGiftAdapter = GiftAdapter()
        findViewById<RecyclerView>(rvUnlockGift).adapter = unlockGiftAdapter
        // A tap only moves the selection. Nothing is sent until the button with id ei is pressed.
        unlockGiftAdapter.setOnItemClickListener(this::onGiftItemClick)
        unlockGiftAdapter.setNewData(giftList)
    }

    private fun onGiftItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        this.unlockGiftAdapter.selectedPosition = position
    }

    override fun initListener() {
        findViewById<Button>(btnUnlockGiftConfirm).setOnClickListener(this)
        findViewById<Button>(btnUnlockGiftCancel).setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.eh ->dismiss()
            // The size check stops indexing past the data. With an empty list, 0 > 0 is false and
            // block is not called. With 3 gifts and position 2, block gets data[2].id.
            R.id.ei ->if (unlockGiftAdapter.data.size > unlockGiftAdapter.selectedPosition) { block(unlockGiftAdapter.data[unlockGiftAdapter.selectedPosition].id) }
        }
    }
    override fun onStart() {
        super.onStart()
        window?.setGravity(Gravity.BOTTOM)
        window?.setWindowAnimations(R.style.fj)
    }
    override fun getLayoutId(): Int {
        return R.layout.cg
    }

    class GiftAdapter : BaseQuickAdapter<GiftBean, BaseViewHolder>(R.layout.fd) {
        /**
         * The setter redraws every row only when the position changes, so tapping the gift that is
         * already selected does nothing.
         */
        var selectedPosition: Int = 0
            set(value) {
                if (value != field) {
                    field = value
                    notifyDataSetChanged()
                }
            }

        override fun convert(helper: BaseViewHolder, item: GiftBean) {
            val tvCoinNumber: TextView = helper.getView(R.id.ab_)
            val ivGiftImg: ImageView = helper.getView(R.id.rv)
            // Only the row whose position equals selectedPosition is marked selected. The full
            // refresh from the setter rebinds every row, which clears the mark on the previous
            // one.
            helper.itemView.isSelected = helper.layoutPosition == selectedPosition
            tvCoinNumber.text = item.number.toString()
            ImageLoader.loadUrlLogged(mContext, ivGiftImg, item.icon)
        }
    }
}
