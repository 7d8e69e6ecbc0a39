package app.billing

import java.lang.ref.WeakReference

// --- Weak wrapper ---
// Forwards the result to the listener while it is still referenced
internal class WeakBooleanCallback(
    private val listenerRef: WeakReference<(Boolean) -> Unit>,
) : (Boolean) -> Unit {

    override fun invoke(value: Boolean) {
        listenerRef.get()?.invoke(value)
    }
}
