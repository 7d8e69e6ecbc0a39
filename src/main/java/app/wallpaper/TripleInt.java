/*
 * Immutable holder for three ints. Equality compares all three fields, and the hash is built to
 * match.
 */
package app.wallpaper;

import app.core.TextDecoder;
import app.util.text.StringUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TripleInt {
    public final int first;
    public final int second;
    public final int third;

    public TripleInt(int first, int second, int third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TripleInt)) {
            return false;
        }
        TripleInt tripleInt = (TripleInt) obj;
        return this.first == tripleInt.first && this.second == tripleInt.second && this.third == tripleInt.third;
    }

    @Override
    public int hashCode() {
        // The hash combines the fields with multiplier 31. For (1, 2, 3) it is (1*31+2)*31+3 =
        // 1026. Overflow wraps, and equal values still hash the same.
        return (((this.first * 31) + this.second) * 31) + this.third;
    }

    @Override
    @NotNull
    public String toString() {
        // Joins the decoded text pieces with the first two fields, then hands the third field and
        // the ')' character to StringUtils.appendIntCharToString to finish the string.
        return StringUtils.appendIntCharToString(new StringBuilder().append(TextDecoder.decodeString("")).append(this.first)
                .append(TextDecoder.decodeString("")).append(this.second)
                .append(TextDecoder.decodeString("")), this.third, ')');
    }
}
