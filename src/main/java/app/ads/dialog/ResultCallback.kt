/*
 * Turns an optional no-argument callback into an AdSlot action, ignoring the slot.
 */
package app.ads.dialog

import app.report.AdSlot

internal class ResultCallback(val callback: (() -> Unit)?) : (AdSlot) -> Unit {
  override fun invoke(entry: AdSlot) {
    callback?.invoke()
  }
}
