/*
 * Holds the single string key that MireRiaRunnable writes through TimestampHelper before starting
 * a clean; resolved once at class load.
 */
package app.clean.ui;

import app.core.TextDecoder;

import org.jetbrains.annotations.NotNull;

/* 类说明：保存清理页写入标记时使用的键。*/
public final class CleanConstants {
    @NotNull
    public static final CleanConstants instance = new CleanConstants();

    @NotNull
    public static final String key = TextDecoder.decodeString("");
}
