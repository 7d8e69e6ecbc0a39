/*
 * Reacts to junk-size updates on the main clean screen. It stores the total on the activity and
 * writes the formatted number and unit into their text views. It then switches the footer and
 * clean button between enabled and disabled looks.
 */
package app.clean.ui;

import androidx.appcompat.widget.AppCompatTextView;

import app.analytics.firebase.AppUtils;
import app.analytics.firebase.ConfigKey;
import app.core.ResourceIds;

import com.quaravik.android.clean.MireRiaMainActivity;

/* 类说明：垃圾大小变化时，更新页面上的大小文字、单位以及清理按钮的可用状态和背景。*/
public final class JunkSizeListener implements CleanResultFragment.SizeListener {
    public final MireRiaMainActivity activity;

    public JunkSizeListener(MireRiaMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSizeChanged(long totalSize) {
        // Stored before any view work, so the activity holds the latest total even if a view
        // lookup returns null.
        this.activity.scanProgress = totalSize;
        // The result is a pair whose key is the number text and whose value is the unit text, as
        // the two views below use them.
        ConfigKey size = AppUtils.formatFileSizeInfo(totalSize, null, null, null, null, 15);
        AppCompatTextView sizeText = (AppCompatTextView) this.activity.findView(ResourceIds.tv_junk_size);
        if (sizeText != null) {
            sizeText.setText(size.getKey());
        }
        AppCompatTextView unitText = (AppCompatTextView) this.activity.findView(ResourceIds.tv_junk_size_unit);
        if (unitText != null) {
            unitText.setText(size.getValue());
        }
        // A total of zero or less disables the footer; only a positive size enables it.
        this.activity.findView(ResourceIds.cl_footer).setEnabled(totalSize > 0L);
        // Each branch sets clickability and a matching background together, so the button's look
        // always follows the size.
        if (totalSize <= 0L) {
            ((AppCompatTextView) this.activity.findView(ResourceIds.tv_junk_clean))
                    .setClickable(false);
            ((AppCompatTextView) this.activity.findView(ResourceIds.tv_junk_clean)).setBackgroundResource(2131230895);
        } else {
            ((AppCompatTextView) this.activity.findView(ResourceIds.tv_junk_clean))
                    .setClickable(true);
            ((AppCompatTextView) this.activity.findView(ResourceIds.tv_junk_clean)).setBackgroundResource(2131230883);
        }
    }
}
