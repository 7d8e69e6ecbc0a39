/*
 * Orders CacheItems by timestamp alone; equal timestamps compare as 0.
 */
package app.mireria;

import java.util.Comparator;

import app.storage.model.CacheItem;

// Sorts items by timestamp in descending order
public final class ItemScoreComparatorA implements Comparator<CacheItem> {
    @Override
    public final int compare(CacheItem obj, CacheItem obj2) {
        // Swapping the arguments reverses the order: for timestamps 5 and 9, compareValues(9, 5)
        // is positive, so 9 sorts first.
        return kotlin.comparisons.ComparisonsKt.compareValues(obj2.timestamp, obj.timestamp);
    }
}
