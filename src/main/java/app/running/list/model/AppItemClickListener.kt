/*
 * On click, passes the id of the item at the stored index to AppUtils.openPackageSettings and then
 * shows a resource toast. The index is read at click time, so a changed list may give another item
 * or go out of range.
 */
package app.running.list.model

import android.view.View
import app.analytics.firebase.AppUtils
import app.core.TextDecoder

class AppItemClickListener(
    private val owner: ItemAdapter,
    private val index: Int
) : Function1<View, Unit> {

    override fun invoke(v: View) {
        TextDecoder.decodeString("CEI=")
        AppUtils.openPackageSettings(owner.items[index].id)
        AppUtils.showToastRes(0x7f110071, false, false)
    }
}
