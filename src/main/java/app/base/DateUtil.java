/*
 * Formats the current time with one shared SimpleDateFormat, built once from the default locale,
 * and appends a caller-given suffix.
 */
package app.base;

import android.annotation.SuppressLint;

import app.core.TextDecoder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;

public final class DateUtil {
    @NotNull
    public static final DateUtil placeholder;
    /**
     * The locale is captured when the class loads, so a later locale change does not reach this
     * formatter.
     */
    @SuppressLint({"ConstantLocale"})
    @NotNull
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat(TextDecoder.decodeString(""), Locale.getDefault());

    @NotNull
    public static final String appendTimestamp(@NotNull String suffix) {
        // Each call stamps the current wall-clock time.
        Date date = new Date(System.currentTimeMillis());
        return dateFormat.format(date) + "" + suffix;
    }

    static {
        placeholder = null;
    }
}
