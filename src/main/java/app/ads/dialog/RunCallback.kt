/*
 * Wraps an optional callback as a plain function; a null callback does nothing.
 */
package app.ads.dialog

internal class RunCallback(val callback: (() -> Unit)?) : () -> Unit {
  override fun invoke() {
    callback?.invoke()
  }
}
