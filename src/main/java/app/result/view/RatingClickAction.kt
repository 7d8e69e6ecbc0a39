/*
 * Click listener that passes the rating bar's current rating to the owner's onRating callback; the
 * clicked view is ignored.
 */
package app.result.view

import android.view.View
import app.core.TextDecoder as StringDecoder
import app.layout.DialogBinding

class RatingClickAction(
    val owner: DialogController,
    val stats: DialogBinding
) : Function1<View, Unit> {

    override fun invoke(view: View) {
        StringDecoder.decodeString("")
        owner.onRating.invoke(stats.ratingBar.rating)
    }
}
