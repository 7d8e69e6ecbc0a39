package app.clean.constant;

import app.core.TextDecoder;

import org.jetbrains.annotations.NotNull;

public final class Constants {
    @NotNull
    public static final Constants instance = new Constants();
    @NotNull
    public static final String label = TextDecoder.decodeString("");
}
