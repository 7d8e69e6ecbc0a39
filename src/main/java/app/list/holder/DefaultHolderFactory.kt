/*
 * Turns a view type number into a list row holder. Types 0 to 3 each pick a layout and a matching
 * holder class, and the holder is built from the context and the inflated view. Every call first
 * logs the requested type. Any other type yields null, which ItemAdapter's onCreateViewHolder does
 * not accept.
 */
package app.list.holder

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.analytics.firebase.AppUtils
import app.core.TextDecoder
import com.quaravik.android.R
import app.ui.holder.ItemViewHolder

class DefaultHolderFactory : ViewHolderFactory {

    override fun createViewHolder(context: Context, p: ViewGroup?, viewType: Int?): RecyclerView.ViewHolder? {
        TextDecoder.decodeString( "")
        // The log tag comes from AppUtils.getTagName for this instance, and the raw type is
        // appended to the message.
        Log.d(AppUtils.getTagName(this), TextDecoder.decodeString( "") + viewType )
        // The layout is inflated before the type check; unknown types use layout id 0
        val view = LayoutInflater.from(context).inflate(
            when (viewType) {
                0 -> R.layout.item_banner_type
                1 -> R.layout.item_app_type
                2 -> R.layout.item_action_type
                3 -> R.layout.item_play_history
                else -> 0
            }, p, false
        )
        // These numbers must match the layout choice above, so that each holder gets the layout
        // that holds the view ids it looks up.
        return when (viewType) {
            0 -> {
                TextDecoder.decodeString( "")
                MessageViewHolder(context, view)
            }
            1 -> {
                TextDecoder.decodeString( "")
                FavoriteViewHolder(context, view)
            }
            // Example: viewType 2 inflates item_action_type and returns a SwitchViewHolder.
            2 -> {
                TextDecoder.decodeString( "")
                SwitchViewHolder(context, view)
            }
            3 -> {
                TextDecoder.decodeString( "")
                ItemViewHolder(context, view)
            }
            else -> null
        }
    }

}
