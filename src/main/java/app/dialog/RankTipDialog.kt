/*
 * Shows a tip with a confirm button that closes it, picking the title and content text from the
 * integer type passed in.
 */
package app.dialog

import android.content.Context
import android.widget.Button
import android.widget.TextView
import resource.ViewIds
import app.ui.BaseDialog
import com.zalronor.fantaslite.R

class RankTipDialog(context: Context, val type: Int) : BaseDialog(context) {

    override fun getLayoutId(): Int {
        return R.layout.c_
    }

    override fun initView() {
        // Only 0 picks the first text pair; every other value, such as 1 or -1, falls to the
        // second pair.
        if (type == 0) {
            findViewById<TextView>(ViewIds.tvRankListDialogTipTitle).setText(R.string.vt)
            findViewById<TextView>(ViewIds.tvRankListDialogTipContent).setText(R.string.vs)
        } else {
            findViewById<TextView>(ViewIds.tvRankListDialogTipTitle).setText(R.string.vo)
            findViewById<TextView>(ViewIds.tvRankListDialogTipContent).setText(R.string.vn)
        }
    }

    override fun initListener() {
        findViewById<Button>(ViewIds.btnRankListDialogConfirm).setOnClickListener { dismiss() }
    }
}
