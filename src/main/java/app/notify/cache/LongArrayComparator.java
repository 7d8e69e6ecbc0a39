/*
 * Orders Long arrays by element 1, largest first; elements that are not Long arrays throw
 * ClassCastException.
 */
package app.notify.cache;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class LongArrayComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T first, T second) {
        return ComparisonsKt.compareValues(((Long[]) second)[1], ((Long[]) first)[1]);
    }
}
