/*
 * Shows a single-action dialog whose tapped view forwards to an optional AuthListener and then
 * closes the dialog.
 */
package app.dialog

import android.content.Context
import android.view.View
import app.ui.BaseDialog
import com.zalronor.fantaslite.R

class ClickAuthDialog(
    context: Context, val onClickAuthListener: AuthListener?
) : BaseDialog(context) {

    override fun getLayoutId(): Int {
        return R.layout.cc
    }

    interface AuthListener {
        fun onAuthClick()
    }

    override fun initListener() {
        findViewById<View>(R.id.ds).setOnClickListener {
            // A null listener skips the callback, but the dialog still dismisses.
            onClickAuthListener?.onAuthClick()
            dismiss()
        }
    }
}
