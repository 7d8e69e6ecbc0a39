package base.provider;

import androidx.lifecycle.ViewModel;

/**
 * A screen-scoped provider of list items, kept across configuration changes.
 */
public abstract class ItemProvider extends ViewModel {
}
