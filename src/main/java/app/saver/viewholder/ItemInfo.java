/*
 * Immutable data for one row: an icon, a title, a label and an optional integer, all nullable.
 */
package app.saver.viewholder;

import android.graphics.drawable.Drawable;

import org.jetbrains.annotations.Nullable;

public final class ItemInfo {
   @Nullable
   public final Drawable icon;
   @Nullable
   public final Integer titleRes;

   @Nullable
   public final CharSequence label;
   @Nullable
   public final CharSequence title;


   public ItemInfo(@Nullable Drawable icon, @Nullable CharSequence title, @Nullable Integer titleRes, @Nullable CharSequence label, @Nullable CharSequence summary) {
      this.icon = icon;
      this.titleRes = titleRes;
      // The label field is taken from the summary argument; the label argument itself is not
      // stored.
      this.label = summary;
      this.title = title;
   }
}
