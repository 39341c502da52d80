/*
 * Abstract contract for pager adapters: item count plus a view per position.
 */
package app.pager

import android.view.View
import android.view.ViewGroup

abstract class ViewItemAdapter {

    abstract fun getCount(): Int

    abstract fun getView(pos: Int, itemView: View?, containerView: ViewGroup?): View?
}
