/*
 * Listener contract reporting item check changes, switch toggles and resets.
 */
package app.callback

interface SelectionCallback {
    fun onItemChecked(position: Int, isChecked: Boolean)
    fun onSwitched(enabled: Boolean, position: Int)
    fun onReset()
}
