package app.nativelib;

import java.lang.reflect.Method;

import org.jetbrains.annotations.Nullable;

public final class Reflection2 {
    public static boolean initialized;
    @Nullable public static Method storageMethod;
    @Nullable public static Method freeMethod;

    /**
     * flags stays -1 until a value is assigned.
     */
    public static final class Info {
        @Nullable public String packageName;
        public int flags = -1;
    }
}
