/*
 * Prefixes a string with the current time, formatted by one SimpleDateFormat that is built when
 * the class loads, and joins the two with a dot.
 */
package app.receiver;

import android.annotation.SuppressLint;

import app.core.TextDecoder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;

public final class TimestampFormatter{
    @NotNull
    public static final TimestampFormatter instance = new TimestampFormatter();
    @SuppressLint("ConstantLocale")
    @NotNull
    public static final SimpleDateFormat dateFormat;

    static{
        // The default locale is read once here, so a locale change later in the process does not
        // change the format.
        dateFormat = new SimpleDateFormat(TextDecoder.decodeString(""), Locale.getDefault());
    }

    public final String stamp(String str) {
        // Example: if the formatter outputs T for the current time and str is "x", the result is
        // "T.x".
        String str2 = dateFormat.format(new Date(System.currentTimeMillis())) + "." + str;
        return str2;
    }
}
