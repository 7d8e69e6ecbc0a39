package com.quaravik.android.result

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.saver.viewholder.ItemInfo
import com.quaravik.android.R

/** The result page's header card: what was done, a second line and an icon. */
class ResultTitleHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val summary1: TextView = itemView.findViewById(R.id.tv_title)
    val summary2: TextView = itemView.findViewById(R.id.tv_summary)
    val icon: ImageView = itemView.findViewById(R.id.iv_icon)
}

/** A "try another feature" row; the whole row and its button start the feature. */
class ResultActionHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val icon: ImageView = itemView.findViewById(R.id.iv_icon)
    private val title: TextView = itemView.findViewById(R.id.tv_title)
    private val summary: TextView = itemView.findViewById(R.id.tv_summary)
    private val button: TextView = itemView.findViewById(R.id.tv_action_button)

    fun bind(item: ItemInfo, onClick: () -> Unit) {
        icon.setImageDrawable(item.icon)
        title.text = item.title
        summary.text = item.label
        button.setText(R.string.result_action_go)
        itemView.setOnClickListener { onClick() }
        button.setOnClickListener { onClick() }
    }
}

/** The row the native ad renders into. */
class ResultAdHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
