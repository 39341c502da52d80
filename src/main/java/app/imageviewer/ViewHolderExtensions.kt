/*
 * Typed findViewById on a ViewHolder's itemView, with the type inferred at the call site.
 */
package app.imageviewer

import android.view.View
import androidx.recyclerview.widget.RecyclerView

fun <T : View> RecyclerView.ViewHolder.findViewBy(viewId: Int) : T {
    return this.itemView.findViewById(viewId)
}
