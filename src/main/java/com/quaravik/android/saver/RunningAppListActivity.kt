/*
 * Lists running apps from SaverViewModel in a RecyclerView and hands off to ResultActivity.
 * onCreate first checks a remote config flag and may go straight to the result; otherwise it binds
 * the layout and observes the view model's Section state. Each onResume reloads apps, and the
 * observer either fills the adapter or, for an empty list, opens the result.
 */
package com.quaravik.android.saver

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.quaravik.android.R
import com.quaravik.android.result.ResultActivity
import app.analytics.firebase.RemoteConfigHelper
import app.core.TextDecoder as StringDecoder
import app.layout.ActivityRunningAppListBinding
import app.base.LongPrefSaver
import app.running.list.SaverViewModel
import app.running.list.model.ItemAdapter
import app.running.list.model.Section
import app.analytics.firebase.AppUtils.setOnSafeClickListener

class RunningAppListActivity : AppCompatActivity() {

    private lateinit var binding: ActivityRunningAppListBinding

    private val viewModel by viewModels<SaverViewModel>()

    /**
     * Read lazily from the launching intent, giving false when the intent or the extra is missing.
     */
    private val fromPurchase by lazy { intent?.getBooleanExtra(StringDecoder.decode(""), false) ?: false }

    private fun openResult() {
        val intent = Intent(this@RunningAppListActivity, ResultActivity::class.java)
        intent.putExtra(StringDecoder.decode(""), 30)
        intent.putExtra(StringDecoder.decode(""), fromPurchase)

        // The timestamp save, the start and the finish all run inside runCatching, so an exception
        // in any step is swallowed and the later steps are skipped.
        runCatching {
            LongPrefSaver.save(StringDecoder.decode(""), System.currentTimeMillis())

            startActivity(intent)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The flag defaults to true, so the list shows unless remote config returns false; the
        // early return leaves binding uninitialized.
        if (!RemoteConfigHelper.instance.getBoolean(StringDecoder.decode(""), true)) {
            openResult()
            return
        }

        window.statusBarColor = ContextCompat.getColor(this, R.color.green)

        binding = ActivityRunningAppListBinding.bind(layoutInflater.inflate(R.layout.activity_running_app_list, null))

        setContentView(binding.root)

        // LiveData delivers only once the activity is started, so the adapter set below exists
        // before the first update arrives.
        viewModel.getState().observe(this, observer)

        binding.recycler.layoutManager = LinearLayoutManager(this)
        binding.recycler.adapter = ItemAdapter()

        val state = viewModel.getState().value

        binding.button.setOnSafeClickListener { openResult() }
    }

    private val observer = Observer<Section> {
        updateItems(it)
    }

    // An empty list means there is nothing to show, so go straight to the result.
    private fun updateItems(section: Section) {
        // Null items leave the list unchanged.
        section.items?.let {
            if (it.isEmpty()) {
                openResult()
            } else {
                (binding.recycler.adapter as ItemAdapter).updateItems(it)
            }
        }
    }

    companion object {
        val TAG: String = StringDecoder.decode("")

        fun refresh(activity: RunningAppListActivity) {
            activity.viewModel.loadApps()
        }
    }

    override fun onResume() {
        super.onResume()

        // Reloading on every resume refreshes the list after returning to this screen.
        viewModel.loadApps()
    }
}
