/*
 * Shows a blocking dialog when a permission request is refused, filling its title, body and
 * confirm button from string resources. The dismiss button closes it, and the confirm button opens
 * the permission settings screen for the same permission list. The recording layout passes an
 * instance of this class as the callback when it asks for the microphone permission.
 */
package com.zalronor.fantas.im.widget

import android.view.View
import android.widget.Button
import android.widget.TextView
import com.zalronor.fantaslite.R
import com.hjq.permissions.XXPermissions
import com.hjq.permissions.OnPermissionCallback
import dialog.GiftDialog

class PermissionRationaleHandler(val layout: RecordImConstrainLayout) : OnPermissionCallback {

    override fun onDenied(permissions: List<String>, isOnebyone: Boolean) {
        val giftDialog = GiftDialog(layout.context, R.layout.hm)
        // Back presses and outside taps are both disabled, so the user can only leave the dialog
        // through one of its two buttons.
        giftDialog.setCancelable(false)
        giftDialog.setCanceledOnTouchOutside(false)
        val noBtn = giftDialog.findViewById<Button>(R.id.ek)
        val ok = giftDialog.findViewById<Button>(R.id.el)
        ok.text = layout.context.getString(R.string.gj)

        val title = giftDialog.findViewById<TextView>(R.id.ab8)
        val content = giftDialog.findViewById<TextView>(R.id.ac6)
        title.text = layout.context.getString(R.string.h3)
        content.setText(R.string.pc)

        noBtn.setOnClickListener { giftDialog.dismiss() }
        ok.setOnClickListener { requestPermissions(layout, permissions, it) }
        giftDialog.show()
    }

    override fun onGranted(permissions: List<String>, alwaysDenied: Boolean) {

    }

    companion object {

        private fun requestPermissions(
            layout: RecordImConstrainLayout,
            permissions: List<String>,
            view: View
        ) {
            // Uses the layout's context to open the settings page for exactly the permissions
            // reported in onDenied.
            XXPermissions.startPermissionActivity(layout.context, permissions)
        }
    }
}
