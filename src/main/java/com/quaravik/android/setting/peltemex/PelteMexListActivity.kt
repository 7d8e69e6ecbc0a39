/*
 * Shows the stored ignore list from AppSecurityDatabase in a vertical RecyclerView with 8dp
 * spacing between rows. getContentLayout inflates binding, which the title and back-button getters
 * read, so it must run before them. bindHeader then loads the rows inside a MainScope coroutine
 * and attaches the layout manager, decoration and adapter in that coroutine.
 */
package com.quaravik.android.setting.peltemex

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.kit.util.dpToPx
import app.base.BaseActivity
import app.layout.ListPageLayoutBinding
import app.history.list.IgnoreListAdapter
import app.history.list.SpacingDecoration
import com.quaravik.android.R
import com.quaravik.android.setting.peltemex.dao.AppSecurityDatabase
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class PelteMexListActivity : BaseActivity() {

    private val scope = MainScope()
    lateinit var binding: ListPageLayoutBinding

    override fun getContentLayout(): View {
            binding = ListPageLayoutBinding.inflate(layoutInflater)
            return binding.root
        }
    override fun getTitleView(): TextView = binding.toolbar.titleView

    override fun getBackButton(): View = binding.toolbar.iconView

    override fun getTitleText(): String
        = getString(R.string.setting_ignore_manager)

    companion object {
        // Returns an empty ArrayList when loadAll yields null, so the adapter always receives a
        // list. The activity parameter is not read.
        fun loadIgnoredVirusList(activity: PelteMexListActivity) =
            AppSecurityDatabase.getInstance()
                .appDbDao().loadAll() ?: ArrayList()
    }

    override fun bindHeader() {
        super.bindHeader()
        scope.launch {
            val data = loadIgnoredVirusList(activity = this@PelteMexListActivity)
            // The layout manager and decoration are attached only after the data is loaded, so the
            // list stays unconfigured until the coroutine reaches this point.
            binding.list.layoutManager = LinearLayoutManager(this@PelteMexListActivity)
            binding.list.addItemDecoration(SpacingDecoration(8.dpToPx()))
            binding.list.adapter = IgnoreListAdapter(data)
        }
    }
}
