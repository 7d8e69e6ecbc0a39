/*
 * Passes the fragment's selected photos to onSelectionChanged, and makes no call when none are
 * selected.
 */
package app.clean.photo

class SelectedItemsAction(private val context: PhotoCleanFragment) : () -> Unit {
    override fun invoke() {
        val selectedItems = context.photoItems
            .filter { it.selected }
        if (selectedItems.isNotEmpty()) {
            context.onSelectionChanged.invoke(selectedItems)
        }
    }

}
