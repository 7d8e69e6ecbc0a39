/*
 * Carries a view and the layout numbers used to show a native ad. Builder gathers these values,
 * defaulting the scale type to CENTER_CROP, and the AdViewSettings constructor copies them once.
 * The builder's role accessors store view ids in the margin, offset, radius, height and resId
 * fields. Each id therefore reaches AdViewSettings under the name of the field it shares.
 */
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
      this.resId = builder.resId;
      this.marginBottom = builder.marginBottom;
      this.offset = builder.offset;
      this.height = builder.height;
      this.view = builder.view;
      // label is not taken from the builder and starts null on every new instance; the builder's
      // extras map is not copied at all.
      this.label = null;
      this.marginRight = builder.marginRight;
      this.scaleType = builder.scaleType;
   }

   public static final class Builder {
      @NotNull
      public final View view;
      public int height;
      /**
       * width has no role accessor and is copied to AdViewSettings as set.
       */
      public int width;
      public int radius;
      public int marginTop;
      public int marginLeft;
      public int marginBottom;
      public int offset;
      public int marginRight;
      public int resId;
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

      // the view ids under the role names of the result list (the fields are read by NativeAdController.bindViews)
      public final int getLayoutId() {
         // The layout id and marginLeft are one field, so setting either overwrites the other. For
         // example, setLayoutId(7) makes a built AdViewSettings carry marginLeft 7.
         return marginLeft;
      }

      public final void setLayoutId(int id) {
         marginLeft = id;
      }

      public final int getTitleId() {
         // The title id shares marginTop.
         return marginTop;
      }

      public final void setTitleId(int id) {
         marginTop = id;
      }

      public final int getSummaryId() {
         // The summary id shares marginRight.
         return marginRight;
      }

      public final void setSummaryId(int id) {
         marginRight = id;
      }

      public final int getCallToActionId() {
         // The call-to-action id shares marginBottom.
         return marginBottom;
      }

      public final void setCallToActionId(int id) {
         marginBottom = id;
      }

      public final int getIconId() {
         // The icon id shares offset.
         return offset;
      }

      public final void setIconId(int id) {
         offset = id;
      }

      public final int getMainContainerId() {
         // The main container id shares radius.
         return radius;
      }

      public final void setMainContainerId(int id) {
         radius = id;
      }

      public final int getPlaceholderId() {
         // The placeholder id shares height, so it ends up as AdViewSettings.height.
         return height;
      }

      public final void setPlaceholderId(int id) {
         height = id;
      }

      public final int getMediaViewId() {
         // The media view id shares resId.
         return resId;
      }

      public final void setMediaViewId(int id) {
         resId = id;
      }

      @NotNull
      public final Builder setImageScaleType(@NotNull ImageView.ScaleType scaleType) {
         // Alias of setScaleType that returns the same builder for chaining; the int setters
         // return nothing and cannot be chained.
         return setScaleType(scaleType);
      }
   }
}
