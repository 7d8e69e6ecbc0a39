package lib.security.app.result.holder

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quaravik.android.R

/** Colours a rendered result-page native ad: [shade] on its button, [subShade] (if any) on its summary. */
class ResultAdRenderListener(
    private val holder: RecyclerView.ViewHolder,
    private val shade: Int,
    private val subShade: Int?
) {
    fun onRendered(view: View) {
        view.findViewById<TextView>(R.id.tv_btn)?.background = GradientDrawable().apply { setColor(shade) }
        subShade?.let { view.findViewById<TextView>(R.id.tv_summary)?.setTextColor(it) }
        holder.itemView.visibility = View.VISIBLE
    }
}
