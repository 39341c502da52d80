/*
 * Shows a "+price" toast with a custom layout, offset 97 dp vertically, and cancels any toast it
 * showed before.
 */
package app.utils

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import app.util.DisplayUtils
import com.zalronor.fantaslite.R
import java.text.DecimalFormat

object PriceToast {

    private var currentToast: Toast? = null

    // Whole numbers are shown without decimals, others with two.
    fun formatNumber(number: Double): String {
        val intPart = number.toInt()
        // Compares thousandths. For 2.0 both sides are 2000, which prints "2". For 2.5 it is 2000
        // against 2500, which prints "2.50". For 2.0005 both sides are 2000, which prints "2".
        return if (intPart * 1000 == (number * 1000.0).toInt()) {
            intPart.toString()
        } else {
            DecimalFormat("######0.00").format(number)
        }
    }

    fun show(context: Context?, price: Double) {
        if (context == null) return
        // Only one of these toasts stays up, because the previous one is cancelled before the new
        // one replaces it.
        currentToast?.let {
            it.cancel()
            currentToast = null
        }
        currentToast = Toast(context)
        val view = LinearLayout.inflate(context, R.layout.ix, null)
        (view.findViewById<View>(R.id.a7s) as TextView).text = "+${formatNumber(price)}"
        currentToast?.apply {
            setView(view)
            setGravity(48, 0, DisplayUtils.dp2px(context, 97.0f))
            show()
        }
    }
}
