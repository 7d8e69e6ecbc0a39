/*
 * Holds either a ready tracker (info null) or a reason (info set). ifAbsent gives its action a
 * presenter only in the first case, ifPresent gives its action the reason only in the second, and
 * both return the chain.
 */
package app.ads.dialog

import app.report.AdSlot

open class ConditionalChain(
  val manager: EventTracker?,
  val info: AdSlot?
) {

  open fun ifPresent(action: (AdSlot) -> Unit): ConditionalChain {
    val status = this@ConditionalChain.info
    if (status != null) {
      action(status)
    }
    return this@ConditionalChain
  }

  open fun ifAbsent(action: (DialogPresenter) -> Unit): ConditionalChain {
    val info = this@ConditionalChain.info
    val manager = this@ConditionalChain.manager
    if (info == null) {
      val tasks = DialogPresenter.scope
      // Needs a tracker whenever info is null.
      val factory = DialogPresenter(manager!!)
      action(factory)
    }
    return this@ConditionalChain
  }

  override fun toString(): String {
    return super.toString()
  }
}
