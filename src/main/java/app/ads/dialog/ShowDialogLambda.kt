/*
 * A presenter action that shows the ad and runs the callback once the ad closes.
 */
package app.ads.dialog

internal class ShowDialogLambda(val callback: () -> Unit) : (DialogPresenter) -> Unit {
  override fun invoke(presenter: DialogPresenter) {
    presenter.show(RunCallback(callback))
  }
}
