package app.mireria;

import java.util.Comparator;

import app.storage.model.CacheItem;
import kotlin.comparisons.ComparisonsKt__ComparisonsKt;

// Sorts items by timestamp in descending order
public final class ItemScoreComparatorC<T> implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        return ComparisonsKt__ComparisonsKt.compareValues(((CacheItem) obj2).timestamp, ((CacheItem) obj).timestamp);
    }
}
