package app.config;

/**
 * The distribution channel the build was published through (read by {@code r.f.b.a.util.CommonUtils});
 * empty while the build names none.
 */
public final class ChannelConfig {
    public static String channel = "";
}
