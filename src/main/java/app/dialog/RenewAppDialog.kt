/*
 * Shows a full-screen update prompt that back presses and outside taps cannot cancel, filled with
 * a version line and release notes. The renew button runs the supplied callback and then closes
 * the prompt; the close button only dismisses it.
 */
package app.dialog

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import resource.ViewIds
import app.ui.BaseDialog
import app.util.DisplayUtils
import app.util.StringUtils
import com.zalronor.fantaslite.R

class RenewAppDialog(
    context: Context, val appVersion: String?, val appRenewContent: String?,
    // invoked when the renew button is clicked
    val black: () -> Unit
) : BaseDialog(
    context
), View.OnClickListener {


    override fun getLayoutId(): Int {
        return R.layout.cd
    }

    override fun initData() {
        // Inserts appVersion into the template from string resource w9 before showing it.
        findViewById<TextView>(ViewIds.tvRenewAppVersion)
            .setText(
                StringUtils.format(
                    DisplayUtils.getStringValue(context, R.string.w9),
                    appVersion
                )
            )
        findViewById<TextView>(ViewIds.keep_tvRenewAppContent).setText(appRenewContent)
    }

    override fun initView() {
        // Both flags are cleared so that only the two buttons can close the prompt.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    override fun initListener() {
        findViewById<Button>(ViewIds.btnRenewApp).setOnClickListener(this)
        findViewById<ImageButton>(ViewIds.iBtnRenewAppDismiss).setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.ea -> {
                // The callback runs before dismiss, so it executes while the dialog is still
                // showing.
                black()
                dismiss()
            }

            R.id.o1 -> dismiss()
        }
    }

}
