/*
 * Click listener that calls the owner's onBack callback on any click and ignores the view.
 */
package app.result.view

import android.view.View
import app.core.TextDecoder as StringDecoder

class ViewClickAction(
    val owner: DialogController
) : Function1<View, Unit> {

    override fun invoke(view: View) {
        StringDecoder.decodeString("")
        owner.onBack.invoke()
    }
}
