/*
 * Restyles the button in a BasicViewHolder's row once an AdCallback reports completion. The
 * constructor fixes the holder, a fill color and an optional text color. onStarted and onFailed
 * change nothing in the view, while onCompleted loads a background drawable, tints it and applies
 * both colors to the button.
 */
package app.saver.viewholder;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.widget.Button;

import androidx.core.content.res.ResourcesCompat;

import app.util.text.StringUtils;
import sdk.init.AdCallback;

import org.jetbrains.annotations.NotNull;

public final class ItemStyler implements AdCallback {
   public final BasicViewHolder holder;
   public final int color;
   public final Integer textColor;

   public ItemStyler(BasicViewHolder holder, int color, Integer textColor) {
      this.holder = holder;
      this.color = color;
      this.textColor = textColor;
   }

   @Override
   public void onStarted(@NotNull String packageId, @NotNull String user, @NotNull String payload) {

      StringUtils.decodeThreeDiscard("AFI0XV4QeFU=", "AlkPR1YNX1QQ", "FU8RVg==");

   }

   @Override
   public void onFailed(@NotNull String packageId, @NotNull String user, @NotNull String payload) {

      StringUtils.decodeThreeDiscard("AFI0XV4QeFU=", "AlkPR1YNX1QQ", "FU8RVg==");

   }

   @Override
   public void onCompleted(@NotNull String packageId, @NotNull String user, @NotNull String payload) {

      StringUtils.decodeThreeDiscard("AFI0XV4QeFU=", "AlkPR1YNX1QQ", "FU8RVg==");

      Resources r = this.holder.itemView.getResources();
      Drawable bg = ResourcesCompat.getDrawable(r, 2131230884, null);
      if (bg != null) {
         // mutate() gives this drawable its own state, so setting its color below does not change
         // other drawables loaded from the same resource.
         bg = bg.mutate();
      }

      Drawable drawable = bg;
      // Only a GradientDrawable is recolored; any other drawable is applied as loaded.
      if (bg instanceof GradientDrawable) {
         ((GradientDrawable)bg).setColor(this.color);
         drawable = bg;
      }

      Button button = this.holder.itemView.findViewById(2131361964);
      // Without the button in the row nothing changes; a null textColor keeps the button's current
      // text color.
      if (button != null) {
         Integer currentTextColor = this.textColor;
         if (drawable != null) {
            button.setBackground(drawable);
         }

         if (currentTextColor != null) {
            int colorValue = currentTextColor;
            button.setTextColor(colorValue);
         }
      }

   }
}
