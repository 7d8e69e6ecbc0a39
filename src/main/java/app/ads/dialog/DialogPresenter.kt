package app.ads.dialog

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class DialogPresenter(val manager: EventTracker) {

  fun show(callback: () -> Unit) {
    val filter = object : DismissListener {
      override fun onDismiss() {
        // unregister and stop the tracker; failures here must not block the callback
        runCatching {
          val listener = this
          manager.dismissListeners.remove(listener)
          manager.stop()
        }
        scope.launch {
          callback()
        }
      }
    }
    manager.dismissListeners.put(filter, "")
    // show the ad now that the caller's callback waits for its close; an ad that does
    // not show closes at once (EventTracker.start)
    manager.start()
  }

  companion object {
    val scope = MainScope()
  }
}
