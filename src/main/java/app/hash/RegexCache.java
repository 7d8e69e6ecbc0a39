package app.hash;

import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jetbrains.annotations.NotNull;

public final class RegexCache {
    @NotNull public static final RegexCache INSTANCE = null;
    @NotNull public static final ConcurrentHashMap<String, Matcher> matchers = new ConcurrentHashMap<>();

    @NotNull
    public static final Matcher compile(@NotNull String str) {
        Matcher matcher = matchers.get(str);
        if (matcher == null) {
            Pattern compile = Pattern.compile(str);
            matcher = compile.matcher("");
            matchers.put(str, matcher);
        }
        // A fresh matcher per call: the scan workers use them from many threads at once.
        return matcher.pattern().matcher("");
    }

    @NotNull
    public static Matcher regexCompile(@NotNull String str) {
        return compile(str);
    }
}
