/*
 * Mutable row model for query_desc, filled by the DAO's cursor loop and bound by
 * DescInsertionAdapter.
 */
package app.cache.path;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.util.text.StringUtils;

public final class DescEntry {
    public long id;
    @Nullable
    public String descId;
    @Nullable
    public String descLang;
    @Nullable
    public String descText;

    @Override
    @NotNull
    public final String toString() {
        // Any of the three strings may be null, and each null prints as the text null.
        return StringUtils.newBuilderWithString("Desc(id=").append(this.id).append(", descId=").append(this.descId).append(", descLang=").append(this.descLang).append(", descText=").append(this.descText).append(')').toString();
    }
}
