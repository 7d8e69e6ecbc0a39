/*
 * Shows a single favorite row. bind loads a stored string token from preferences and marks the
 * button selected whenever the token differs from a decoded value. A tap on the row compares the
 * token against two decoded values, and on a match writes a new preference value, replaces the
 * held token and logs an analytics event with a one-entry Bundle. Preference reads and writes run
 * inside runBlocking, so they block the calling thread, which is the main thread for click
 * handling.
 */
package app.list.holder

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import app.analytics.api.ValueProvider
import app.analytics.firebase.FirebaseAnalyticsHelper
import app.base.StringPrefLoader
import app.base.StringPrefSaver
import app.core.TextDecoder
import com.quaravik.android.R
import app.util.text.StringUtils
import kotlinx.coroutines.runBlocking

class FavoriteViewHolder(private var context: Context, v: View) : BindableViewHolder(v) {

    private lateinit var titleView: TextView
    /**
     * Set by bind. A click that arrives before the first bind would read an uninitialized lateinit
     * and throw.
     */
    private lateinit var favoriteToken: String
    private lateinit var favoriteButton: AppCompatImageButton

    init {
        TextDecoder.decodeString( "")
        TextDecoder.decodeString( "")
        titleView = v.findViewById(R.id.txt_item_title)
        TextDecoder.decodeString( "")
        favoriteButton = v.findViewById(R.id.btn_app_favorite)
        TextDecoder.decodeString( "")
        // The listener sits on the whole row, not only the button, and passes this holder to the
        // companion handler.
        v.findViewById<View>(R.id.rl_app_item).setOnClickListener { onFavoriteClick(this, it) }
    }

    override fun bind(src: ValueProvider?) {
        val preferenceName = TextDecoder.decodeString( "")
        val name = StringUtils.decodeFirst("", "", "")
        var s = ""
        // runBlocking waits for the load, so the token is set before the button state below is
        // computed from it.
        runBlocking { s = StringPrefLoader(preferenceName, name) }
        favoriteToken = s
        favoriteButton.isSelected = favoriteToken != TextDecoder.decodeString( "")
        // The title is a fixed string resource, and src is not read.
        titleView.text = context.resources.getString(R.string.label_sort_bookmarks)
    }

    companion object {

        private fun onFavoriteClick(holder: FavoriteViewHolder, view: View) {
            TextDecoder.decodeString( "")
            // Only these two token values cause a write. Any other token leaves preferences and
            // the token as they are, and only refreshes the button.
            if (holder.favoriteToken == TextDecoder.decodeString( "")) {
                val name = TextDecoder.decodeString( "")
                TextDecoder.decodeString( "")
                val preferenceName = TextDecoder.decodeString( "")
                TextDecoder.decodeString( "")
                TextDecoder.decodeString( "")
                // The preference write finishes before the in-memory token changes.
                runBlocking { StringPrefSaver(preferenceName, name) }
                holder.favoriteToken = TextDecoder.decodeString( "")
                val code = TextDecoder.decodeString( "")
                TextDecoder.decodeString( "")
                val params1 = TextDecoder.decodeString( "")
                TextDecoder.decodeString( "")
                TextDecoder.decodeString( "")
                val m = Bundle()
                // The Bundle receives one encoded pair built from params1 and code, and that
                // Bundle is then passed to logEvent.
                StringUtils.putEncodedPairFirst("", m, params1, "", code)
                FirebaseAnalyticsHelper.logEvent(TextDecoder.decodeString( ""), m)
            } else if (holder.favoriteToken == TextDecoder.decodeString( "")) {
                val name = TextDecoder.decodeString( "")
                TextDecoder.decodeString( "")
                val preferenceName = TextDecoder.decodeString( "")
                TextDecoder.decodeString( "")
                TextDecoder.decodeString( "")
                runBlocking { StringPrefSaver(preferenceName, name) }
                holder.favoriteToken = TextDecoder.decodeString( "")
                val code = TextDecoder.decodeString( "")
                TextDecoder.decodeString( "")
                val params1 = TextDecoder.decodeString( "")
                TextDecoder.decodeString( "")
                TextDecoder.decodeString( "")
                val m = Bundle()
                StringUtils.putEncodedPairFirst("", m, params1, "", code)
                FirebaseAnalyticsHelper.logEvent(TextDecoder.decodeString( ""), m)
            }
            // Recomputed after either branch, with the same rule that bind uses.
            holder.favoriteButton.isSelected = holder.favoriteToken != TextDecoder.decodeString( "")
        }
    }
}
