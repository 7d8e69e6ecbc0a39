/*
 * Does nothing; passed to CommonDialog as the action paired with SelectedItemsAction.
 */
package app.clean.photo

val NoOpAction = {

}
