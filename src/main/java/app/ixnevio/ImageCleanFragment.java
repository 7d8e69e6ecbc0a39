/*
 * Supplies a list screen of image records from the last month. loadItems queries the auto-clean
 * DAO with a cutoff one calendar month back. The three getItem methods turn each record into an
 * icon, a title built by passing the record's id through a file-size formatter, and a locale date.
 * A view cache maps ids to found views and is emptied in onDestroyView so it never hands out views
 * from a destroyed hierarchy.
 */
package app.ixnevio;

import android.graphics.drawable.Drawable;
import android.text.format.DateFormat;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;

import app.analytics.firebase.AppUtils;
import app.core.TextDecoder;
import app.clean.model.ImageRecord;

import com.quaravik.android.autoclean.db.AutoCleanDatabase;

import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Result;
import kotlin.ResultKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ImageCleanFragment extends BaseListFragment<ImageRecord> {
    @NotNull
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    @Override
    public Drawable getItemIcon(ImageRecord item) {
        TextDecoder.decodeString("");
        Drawable iconDrawable = null;
        try {
            Result.Companion companion = Result.Companion;
            iconDrawable = ResourcesCompat.getDrawable(
                    AppUtils.getApplication().getResources(), 2131231179, null
            );
        } catch (Throwable e) {
            Result.Companion companion = Result.Companion;
            ResultKt.createFailure(e);
        }
        return iconDrawable;
    }

    @Override
    public CharSequence getItemTitle(ImageRecord item) {
        TextDecoder.decodeString("");
        // The record's id goes through the file-size formatter, and that text fills the title's
        // format string.
        return AppUtils.formatString(
                2131820876,
                AppUtils.formatFileSize(item.id, null, null, null, null, 15)
        );
    }

    @Override
    public CharSequence getItemSubtitle(ImageRecord item) {
        TextDecoder.decodeString("");
        // getDateFormat gives the locale's date-only format, so the time of day in timestamp is
        // not shown.
        String formattedDate = DateFormat.getDateFormat(AppUtils.getApplication())
                .format(new Date(item.timestamp));
        TextDecoder.decodeString("");
        return formattedDate;
    }

    @Override
    @NotNull
    public List<ImageRecord> loadItems() {
        // Calendar.add clamps the day of month, so from 31 March the cutoff lands on the last day
        // of February at the same clock time.
        final Calendar calendar = Calendar.getInstance();
        // 2 is Calendar.MONTH: records of the last month
        calendar.add(2, -1);
        // The cutoff is in epoch milliseconds, the same unit getItemSubtitle passes to Date.
        return AutoCleanDatabase.Companion
                .getInstance()
                .getAutoCleanDao()
                .findSince(calendar.getTimeInMillis());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing here stops lookups returning views from the destroyed hierarchy once a new view
        // is created.
        viewCache.clear();
    }

    public void clearViewCache() {
        viewCache.clear();
    }

    @Nullable
    public View findViewCached(int id) {
        Map<Integer, View> viewCache = this.viewCache;
        View cachedView = viewCache.get(id);
        if (cachedView == null) {
            View view = this.getView();
            cachedView = null;
            if (view != null) {
                View findViewById = view.findViewById(id);
                cachedView = null;
                if (findViewById != null) {
                    viewCache.put(id, findViewById);
                    cachedView = findViewById;
                }
            }
        }
        return cachedView;
    }
}
