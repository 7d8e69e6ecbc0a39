package ad.view;

import android.view.View;
import android.widget.ImageView;

import app.core.TextDecoder;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AdViewSettings {
   @Nullable
   public View view;
   @Nullable
   public String label;
   public int resId;
   public int radius;
   public int offset;
   public int height;
   public int width;
   public int marginTop;
   public int marginBottom;
   public int marginLeft;
   public int marginRight;
   @Nullable
   public ImageView.ScaleType scaleType;

   public AdViewSettings(@NotNull Builder builder) {
      TextDecoder.decodeString("");
      this.width = builder.width;
      this.radius = builder.radius;
      this.marginTop = builder.marginTop;
      this.marginLeft = builder.marginLeft;
      this.resId = 0;
      this.marginBottom = builder.marginBottom;
      this.offset = builder.offset;
      this.height = builder.height;
      this.view = builder.view;
      this.label = null;
      this.marginRight = builder.marginRight;
      this.scaleType = builder.scaleType;
   }

   public static final class Builder {
      @NotNull
      public final View view;
      public int height;
      public int width;
      public int radius;
      public int marginTop;
      public int marginLeft;
      public int marginBottom;
      public int offset;
      public int marginRight;
      @NotNull
      public HashMap<String, Integer> extras;
      @NotNull
      public ImageView.ScaleType scaleType;

      public Builder(@NotNull View view) {
         TextDecoder.decodeString("");
         this.view = view;
         this.extras = new HashMap<>();
         this.scaleType = ImageView.ScaleType.CENTER_CROP;
         this.extras = new HashMap<>();
      }

      @NotNull
      public final Builder setScaleType(@NotNull ImageView.ScaleType scaleType) {
         TextDecoder.decodeString("");
         this.scaleType = scaleType;
         return this;
      }
   }
}
