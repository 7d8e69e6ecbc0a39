package app.scan3;

import java.io.File;
import java.util.LinkedList;

import org.jetbrains.annotations.NotNull;

import app.cache.path.PathInfo;

/**
 * A file queued for scanning with the rules that apply under it; deep is the only mutable field.
 */
public final class ScanBean {
    @NotNull public final String classify;
    public int deep;
    @NotNull public final File file;
    @NotNull public final LinkedList<PathInfo> rules;
    @NotNull public final String subtype;

    // bit 0x10 of defaults replaces rules with a new empty list
    public ScanBean(String classify, String subtype, File file, int deep, LinkedList rules, int defaults) {
        // Example: defaults 0x10 or 0x11 gives a fresh empty list; 0x01 keeps the passed list
        // itself, not a copy.
        LinkedList list = (defaults & 0x10) != 0 ? new LinkedList<>() : rules;
        this.classify = classify;
        this.subtype = subtype;
        this.file = file;
        this.deep = deep;
        this.rules = list;
    }

    public ScanBean(String classify, String subtype, File file, int deep) {
        this(classify, subtype, file, deep, null, 0x10);
    }

    @Override
    @NotNull
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("ScanBean(classify='");
        stringBuilder.append(classify);
        stringBuilder.append("', subtype='");
        stringBuilder.append(subtype);
        stringBuilder.append("', file=");
        // Absolute path, so a relative file prints with its full location.
        stringBuilder.append(this.file.getAbsolutePath());
        stringBuilder.append(", deep=");
        stringBuilder.append(this.deep);
        stringBuilder.append(", rules=");
        stringBuilder.append(this.rules);
        stringBuilder.append(')');
        return stringBuilder.toString();
    }
}
