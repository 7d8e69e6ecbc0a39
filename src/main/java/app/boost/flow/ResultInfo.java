/*
 * Immutable holder of one label string, exposed through getPackageName.
 */
package app.boost.flow;

import app.core.TextDecoder;

import org.jetbrains.annotations.NotNull;

/* 数据模型：只保存一个标签字符串。*/
public final class ResultInfo {
    @NotNull
    public final String label;

    public ResultInfo(@NotNull String label, @NotNull ItemExtra extra) {
        TextDecoder.decodeString("");
        TextDecoder.decodeString("");
        this.label = label;
    }

    @NotNull
    public String getPackageName() {
        // Returns the label passed to the constructor.
        return this.label;
    }
}
