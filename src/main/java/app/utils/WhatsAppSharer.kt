/*
 * Opens a wa.me chat link for a phone number with a URL-encoded message, or shows a not-installed
 * toast when no activity resolves the view intent.
 */
package app.utils

import android.app.Activity
import android.content.Intent
import android.net.Uri
import app.util.ToastUtils
import com.zalronor.fantaslite.R
import java.io.UnsupportedEncodingException
import java.net.URLEncoder

object WhatsAppSharer {

    fun sendMessage(activity: Activity?, phone: String?, message: String?) {
        try {
            val url = "https://wa.me/$phone?text=${URLEncoder.encode(message, "UTF-8")}"
            val intent = Intent("android.intent.action.VIEW").apply {
                data = Uri.parse(url)
            }
            // A null activity ends the call silently before anything is started.
            val packageManager = activity?.packageManager ?: return
            if (intent.resolveActivity(packageManager) != null) {
                activity.startActivity(intent)
            } else {
                // The toast is posted to the UI thread, so this branch works from any calling
                // thread.
                activity.runOnUiThread { showNotInstalledToast(activity) }
            }
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }
    }

    fun showNotInstalledToast(activity: Activity) {
        ToastUtils.show(activity, R.string.mj)
    }
}
