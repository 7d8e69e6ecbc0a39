/*
 * Plain RecyclerView holder for a row view that keeps no references to the views inside it.
 */
package app.saver.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.core.TextDecoder.StringDecoder;

import org.jetbrains.annotations.NotNull;

public final class BasicViewHolder extends RecyclerView.ViewHolder {
   public BasicViewHolder(@NotNull View view) {
      super(view);
      StringDecoder.decodeString("F18ERA==");
   }
}
