package lib.security.app.result.holder

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quaravik.android.R
import sdk.init.AdCallback

/** Colours the result page's native ad once it shows: [shade] on its button, [subShade] (if any) on its summary. */
class ResultAdRenderListener(
    private val holder: RecyclerView.ViewHolder,
    private val shade: Int,
    private val subShade: Int?
) : AdCallback {
    override fun onAdShown(adUnitId: String, network: String, extra: String) {
        val view = holder.itemView
        view.findViewById<TextView>(R.id.tv_btn)?.background = GradientDrawable().apply { setColor(shade) }
        subShade?.let { view.findViewById<TextView>(R.id.tv_summary)?.setTextColor(it) }
        view.visibility = View.VISIBLE
    }
}
