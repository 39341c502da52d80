/*
 * Shows a three-column grid of fixed text items through a FilterAdapter built with the "type"
 * argument. The items are the numbers 0 to 100. initViews reads type, and bindViews then builds
 * the adapter with it.
 */
package app.billing.bridge

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.FilterAdapter
import app.callback3.EmptyListener
import app.presenter.ChatSettingTask
import resource.ViewIds
import app.ui.BaseFragment
import app.util.Logger
import com.zalronor.fantaslite.R

class KnapsackFragment : BaseFragment<ChatSettingTask>(), EmptyListener {

    override fun initViews(view: View) {
        // Falls back to 0 when there are no arguments. Bundle.getInt also gives 0 when the key is
        // missing.
        type = arguments?.getInt("type") ?: 0
        Logger.logAppError("type=$type")
    }

    private var type = 0


    override fun bindViews(view: View) {
        findViewCached<RecyclerView>(ViewIds.rvCommRecom)!!.layoutManager = GridLayoutManager(context, 3)
        // Uses the type read in initViews, or 0 if initViews has not run yet.
        knapsackAdapter = FilterAdapter(type)
        findViewCached<RecyclerView>(ViewIds.rvCommRecom)!!.adapter = knapsackAdapter
        val list = arrayListOf<String?>()
        // The range is inclusive, so this adds 101 items.
        for (i in 0..100){
            list.add("$i")
        }

        knapsackAdapter.setNewData(list)

    }

    lateinit var knapsackAdapter: FilterAdapter

    override fun createPresenter(): ChatSettingTask {
        return ChatSettingTask(this)
    }

    override fun getLayoutId() = R.layout.da

    private var viewCache: MutableMap<Int, View> = mutableMapOf()

    fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Caches each found view by id. The cache is cleared when the view is destroyed.
     */
    open fun <T : View> findViewCached(id: Int): T? {
        var view = viewCache[id]
        if (view == null) {
            view = this.view?.findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        @Suppress("UNCHECKED_CAST")
        return view as? T
    }

    override fun initData() {


    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
