/*
 * RecyclerView adapter for clean result rows. It inflates each row into a ResultViewHolder and
 * binds a ListItem's subtitle, checked state and app icon. Taps go to the SelectionListener. The
 * LinkedList is used as passed in, so count and positions follow any change the caller makes to
 * it.
 */
package app.clean.ui;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.core.TextDecoder;
import app.list.model.ListItem;

import com.quaravik.android.R;
import com.quaravik.android.clean.view.ResultItemView;

import java.util.LinkedList;

import org.jetbrains.annotations.NotNull;

/* 类说明：清理结果列表的适配器，负责展示可清理项与点击回调。*/
public final class ResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Read by position in onBindViewHolder; get on a LinkedList walks the nodes, so each bind
     * costs time proportional to the position.
     */
    @NotNull
    public final LinkedList<ListItem> items;

    @NotNull
    public final ResultItemView.SelectionListener listener;

    public ResultAdapter(@NotNull LinkedList<ListItem> items, @NotNull ResultItemView.SelectionListener listener) {
        TextDecoder.decodeString("");
        TextDecoder.decodeString("");
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    /* 绑定标题、勾选图标和应用图标（首次取到后缓存到 item.icon），并设置点击回调。*/
    @Override
    public void onBindViewHolder(@NotNull RecyclerView.ViewHolder holder, int position) {
        try {
            TextDecoder.decodeString("");
            // The cast holds because onCreateViewHolder creates only ResultViewHolder instances.
            ResultViewHolder v = (ResultViewHolder) holder;
            Object object = this.items.get(position);
            TextDecoder.decodeString("");
            ListItem item = (ListItem) object;
            v.titleView.setText(item.getSubtitle());
            // The check icon is set on every bind, so a recycled row never shows the previous
            // item's checked state.
            v.checkView.setImageResource(item.getChecked() ? R.drawable.ic_wifi_selected : R.drawable.ic_wifi_unselected);
            // The title is used as a package name for the icon lookup; a title equal to the empty
            // string skips the icon block.
            if (true ^ TextUtils.equals("", item.getTitle())) {
                ImageView imageView = v.iconView;
                Drawable drawable = item.getIcon();
                // A found icon is cached on the item, so later binds skip the package manager; a
                // failed lookup stores null, so the next bind tries again.
                if (drawable == null) {
                    Context context = holder.itemView.getContext();
                    Drawable drawable2 = null;
                    try {
                        drawable2 = context.getPackageManager().getApplicationIcon(item.getTitle());
                    } catch (PackageManager.NameNotFoundException e) {
                        // the app was uninstalled after the scan: its row shows no icon
                    }
                    drawable = drawable2;
                    item.setIcon(drawable2);
                }
                imageView.setImageDrawable(drawable);
            }
            // A new listener replaces the one from the row's previous binding, so a tap always
            // reports the item bound now.
            holder.itemView.setOnClickListener((v2) -> {
                TextDecoder.decodeString("");
                TextDecoder.decodeString("");
                this.listener.onItemChecked(item);
            });
        } catch (Throwable th) {
            // sneakyThrow rethrows the original throwable unchanged; the throw here only lets the
            // compiler see that the block ends.
            throw sneakyThrow(th);
        }
    }

    @Override
    @NotNull
    /* 创建列表项视图。*/
    public RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        TextDecoder.decodeString("");
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_clear_res_result, parent, false);
        TextDecoder.decodeString("");
        return new ResultViewHolder(v);
    }

    /* 不声明受检异常地原样重新抛出。*/
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the throwable propagates unchanged, checked
        // exceptions included, without a throws clause naming them.
        throw (T) thrown;
    }
}
