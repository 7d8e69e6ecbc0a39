/*
 * A fragment that inflates the clean list layout and builds its binding from six item views,
 * looked up one after another; the first missing one aborts with an exception. Once the view
 * exists, it logs a view event and binds each item to a string and icon. showBonusItem and
 * showBoostItem are read only in onViewCreated, so they must be set before the view is created.
 * binding is assigned in onCreateView and used in onViewCreated, so the two methods must run in
 * that order.
 */
package app.clean.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import app.analytics.firebase.FirebaseAnalyticsHelper
import app.core.ResourceIds
import com.quaravik.android.R
import app.core.TextDecoder as StringDecoder
import app.layout.CleanListBinding
import app.util.text.StringUtils
import com.quaravik.android.clean.view.CleanItemView

/**
 * 清理列表项Fragment
 */
class MireRiaListFragment : Fragment() {

    /**
     * This is lateinit, so any read before onCreateView assigns it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: CleanListBinding // 视图绑定
    /**
     * Read once in onViewCreated. Changing it afterwards does not bind or unbind the bonus item.
     */
    var showBonusItem = false
    var showBoostItem = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        StringDecoder.decodeString("")
        val rootView = inflater.inflate(R.layout.clean_list, null, false)
        // missingId always holds the id currently being looked up, so when a lookup returns null
        // it names exactly that absent view for the exception below.
        var missingId = ResourceIds.itemA
        val itemA = rootView.findViewById<CleanItemView>(missingId)
        if (itemA != null) {
            missingId = ResourceIds.itemB
            val itemB = rootView.findViewById<CleanItemView>(missingId)
            if (itemB != null) {
                missingId = ResourceIds.itemC
                val itemC = rootView.findViewById<CleanItemView>(missingId)
                if (itemC != null) {
                    missingId = ResourceIds.itemD
                    val itemD = rootView.findViewById<CleanItemView>(missingId)
                    if (itemD != null) {
                        missingId = ResourceIds.itemE
                        val itemE = rootView.findViewById<CleanItemView>(missingId)
                        if (itemE != null) {
                            missingId = ResourceIds.itemF
                            val itemF = rootView.findViewById<CleanItemView>(missingId)
                            if (itemF != null) {
                                // The root is cast to LinearLayout, so a layout with any other
                                // root type fails here with ClassCastException.
                                CleanListBinding(rootView as LinearLayout, itemA, itemB, itemC, itemD, itemE, itemF).apply { // 绑定Layout到binding变量
                                    StringDecoder.decodeString("")
                                    binding = this@apply
                                    val resultView = binding.root
                                    StringDecoder.decodeString("")
                                    // Returning from inside apply exits onCreateView itself, so
                                    // the throw below is reached only when one of the six lookups
                                    // returned null.
                                    return resultView
                                }
                            }
                        }
                    }
                }
            }
        }
        // 缺少视图时报告其资源名
        val resourceName = rootView.resources.getResourceName(missingId)
        // getResourceName gives the full package:type/entry form, appended after the decoded
        // prefix.
        throw NullPointerException(StringDecoder.decodeString("") + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        StringDecoder.decodeString("")
        super.onViewCreated(view, savedInstanceState)
        val param = StringDecoder.decodeString("")
        // A fresh bundle carries the single string parameter for the view event sent when the list
        // appears.
        val bundle = StringUtils.newBundleFor("")
        bundle.putString(StringDecoder.decodeString(""), param)
        FirebaseAnalyticsHelper.logEvent(StringDecoder.decodeString(""), bundle)
        // Every item uses icon_cell_1; only the text resource differs.
        binding.item2.bind(
            getString(R.string.results_cell_1),
            R.drawable.icon_cell_1
        )
        if (showBonusItem) {
            // Only the two optional items use the four-argument bind, passing true and then false.
            binding.bonusItem.bind(
                getString(R.string.bonus_text),
                R.drawable.icon_cell_1,
                true,
                false
            )
        }
        binding.item3.bind(
            getString(R.string.results_cell_3),
            R.drawable.icon_cell_1
        )
        binding.item1.bind(
            getString(R.string.results_cell_2),
            R.drawable.icon_cell_1
        )
        if (showBoostItem) {
            binding.boostItem.bind(
                getString(R.string.junk_item4),
                R.drawable.icon_cell_1,
                true,
                false
            )
        }
        binding.item4.bind(
            getString(R.string.my_sl),
            R.drawable.icon_cell_1
        )
    }
}
