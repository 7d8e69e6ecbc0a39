/*
 * Provides an activity base that inflates one page layout, takes its title and back views from the
 * toolbar, and shows a vertically scrolling list whose listeners and adapter come from subclasses.
 */
package app.base

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.layout.PageLayoutBinding

abstract class BaseListFragment : BaseActivity() {

    /**
     * Assigned only in getContentLayout, so reading it before that call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: PageLayoutBinding
    val bindings: PageLayoutBinding get() = binding

    abstract fun setupListeners()
    abstract fun createAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder>

    override fun getTitleView(): TextView =
        binding.toolbar.titleView

    override fun getContentLayout(): View {
        binding = PageLayoutBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun getBackButton(): View =
        binding.toolbar.iconView

    /**
     * Base header setup runs first, then listeners, then the layout manager and adapter are
     * attached to the list.
     */
    override fun bindHeader() {
        super.bindHeader()
        setupListeners()
        binding.list.layoutManager = LinearLayoutManager(this)
        binding.list.adapter = createAdapter()
    }
}
