package app.notice;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RemoteViews;

import com.quaravik.android.scenes.ScenesHolderActivity;
import com.quaravik.android.scenes.ScenesHolderActivityNew;

import app.core.TextDecoder.StringDecoder;
import app.analytics.firebase.AppUtils;
import app.analytics.firebase.FirebaseAnalyticsHelper;
import app.async.AndroidUtils;
import app.base.ActivityRoutes;
import app.notification.IntentFactory;
import app.notification.NotificationData;
import app.notification.NotificationHelper;
import app.notification.NotificationIds;
import app.notification.NotificationsKt;
import app.notification.NotifyKind;
import app.notification.UsageTracker;
import app.notification.builder.NotificationViewBuilder;
import app.notification.builder.StatusText;
import app.stats.StatsHolder;
import app.util.text.StringUtils;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;

public final class NotifyActions {

    public static final boolean canShowNotify() {
        return !AndroidUtils.isLegacyRom(AppUtils.getApplication())
                && !AndroidUtils.isLegacyVendor(AppUtils.getApplication())
                && !AndroidUtils.isLegacyBuild(AppUtils.getApplication())
                && !AndroidUtils.isLegacyDevice(AppUtils.getApplication())
                && !AndroidUtils.isLegacySystem(AppUtils.getApplication())
                && !AndroidUtils.isLegacyPlatform(AppUtils.getApplication());
    }

    public static final void showMainNotify() {
        if (NotificationsKt.shouldPostNotification()) {

            if (canShowNotify()) {
                Intent mainIntent = IntentFactory.Companion.createIntent(AppUtils.getApplication(), ActivityRoutes.MAIN);
                PendingIntent mainPendingIntent = PendingIntent.getActivity(AppUtils.getApplication(), NotificationIds.MAIN.id,
                        mainIntent, AppUtils.getPendingIntentFlags());

                NotificationData mainData = new NotificationData(NotifyKind.MAIN);
                mainData.setTitle(AppUtils.getString(2131821159, null, 1));
                mainData.setContent(AppUtils.getString(2131821124, null, 1));
                RemoteViews mask0 = NotificationViewBuilder.INSTANCE.buildNotificationViews(mainData);
                RemoteViews mask1 = NotificationsKt.isAndroid12OrLater() ? NotificationViewBuilder.INSTANCE.buildCompactViews(mainData) : mask0;
                StringDecoder.decodeString("");
                NotificationHelper.INSTANCE.showNotification(NotificationIds.MAIN.id, mask0, mask1, mainPendingIntent);

                // Report the event
                String eventValue = StringDecoder.decodeString("");
                Bundle mobileAds_bundle = StringUtils.newBundleFor("");
                StringUtils.putEncodedPairSecond("", mobileAds_bundle, StringUtils.putEncodedAndGet("", mobileAds_bundle, StringDecoder.decodeString(""), ""), "", eventValue);
                FirebaseAnalyticsHelper.INSTANCE.logEvent(StringDecoder.decodeString(""), mobileAds_bundle);
            } else {
                Intent mainIntent = IntentFactory.Companion.createIntent(AppUtils.getApplication(), ActivityRoutes.MAIN);
                PendingIntent mainPendingIntent = PendingIntent.getActivity(AppUtils.getApplication(), NotificationIds.MAIN.id,
                        mainIntent, AppUtils.getPendingIntentFlags());

                NotificationData mainData = NotificationsKt.buildStartupNotice();
                RemoteViews mask0 = NotificationHelper.INSTANCE.buildNotificationViews(mainData);
                RemoteViews mask1 = NotificationsKt.isAndroid12OrLater() ? NotificationHelper.INSTANCE.buildCompactViews(mainData) : mask0;
                StringDecoder.decodeString("");
                NotificationHelper.INSTANCE.showNotification(NotificationIds.MAIN.id, mask0, mask1, mainPendingIntent);

                // Report the event
                String eventValue = StringDecoder.decodeString("");
                Bundle mobileAds_bundle = StringUtils.newBundleFor("");
                StringUtils.putEncodedPairSecond("", mobileAds_bundle, StringUtils.putEncodedAndGet("", mobileAds_bundle, StringDecoder.decodeString(""), ""), "", eventValue);
                FirebaseAnalyticsHelper.INSTANCE.logEvent(StringDecoder.decodeString(""), mobileAds_bundle);
            }

        } else {
            if (canShowNotify()) {
                ScenesHolderActivityNew.Companion.launch(AppUtils.getApplication(), NotifyKind.MAIN, null);
            } else {
                ScenesHolderActivity.Companion.launch(AppUtils.getApplication(), NotifyKind.MAIN, null);
            }
        }

        UsageTracker.INSTANCE.incrementTotal();
        UsageTracker.INSTANCE.saveTimestamp();
        UsageTracker.INSTANCE.recordType(NotifyKind.MAIN);

        StringDecoder.decodeString("");
    }

    public static final void showProgressNotify() {
        if (NotificationsKt.shouldPostNotification()) {

            if (canShowNotify()) {
                Intent ntfpIntent = IntentFactory.Companion.createIntent(AppUtils.getApplication(), ActivityRoutes.PROGRESS);
                PendingIntent ntfpPIntent = PendingIntent.getActivity(AppUtils.getApplication(), NotificationIds.PROGRESS.id,
                        ntfpIntent, AppUtils.getPendingIntentFlags());

                NotificationData ntfpData = new NotificationData(NotifyKind.PROGRESS);
                ntfpData.setValue(StatsHolder.getPercent() + "%");
                ntfpData.setTitle(ntfpData.value + " " + AppUtils.getString(2131821152, null, 1));
                ntfpData.setContent(AppUtils.getString(2131821135, null, 1));
                ntfpData.setBadge(ntfpData.value);
                RemoteViews mask0 = NotificationViewBuilder.INSTANCE.buildNotificationViews(ntfpData);
                RemoteViews mask1 = NotificationsKt.isAndroid12OrLater() ? NotificationViewBuilder.INSTANCE.buildCompactViews(ntfpData) : mask0;
                StringDecoder.decodeString("");
                NotificationHelper.INSTANCE.showNotification(NotificationIds.PROGRESS.id, mask0, mask1, ntfpPIntent);

                // Report the event
                String eventValue = StringDecoder.decodeString("");
                Bundle mobileAds_bundle = StringUtils.newBundleFor("");
                StringUtils.putEncodedPairSecond("", mobileAds_bundle, StringUtils.putEncodedAndGet("", mobileAds_bundle, StringDecoder.decodeString(""), ""), "", eventValue);
                FirebaseAnalyticsHelper.INSTANCE.logEvent(StringDecoder.decodeString(""), mobileAds_bundle);
            } else {
                Intent ntfpIntent = IntentFactory.Companion.createIntent(AppUtils.getApplication(), ActivityRoutes.PROGRESS);
                PendingIntent ntfpPIntent = PendingIntent.getActivity(AppUtils.getApplication(), NotificationIds.PROGRESS.id,
                        ntfpIntent, AppUtils.getPendingIntentFlags());

                NotificationData ntfpData = NotificationsKt.buildPathNotice();
                RemoteViews mask0 = NotificationHelper.INSTANCE.buildNotificationViews(ntfpData);
                RemoteViews mask1 = NotificationsKt.isAndroid12OrLater() ? NotificationHelper.INSTANCE.buildCompactViews(ntfpData) : mask0;
                StringDecoder.decodeString("");
                NotificationHelper.INSTANCE.showNotification(NotificationIds.PROGRESS.id, mask0, mask1, ntfpPIntent);

                // Report the event
                String eventValue = StringDecoder.decodeString("");
                Bundle mobileAds_bundle = StringUtils.newBundleFor("");
                StringUtils.putEncodedPairSecond("", mobileAds_bundle, StringUtils.putEncodedAndGet("", mobileAds_bundle, StringDecoder.decodeString(""), ""), "", eventValue);
                FirebaseAnalyticsHelper.INSTANCE.logEvent(StringDecoder.decodeString(""), mobileAds_bundle);
            }

        } else {
            if (canShowNotify()) {
                ScenesHolderActivityNew.Companion.launch(AppUtils.getApplication(), NotifyKind.PROGRESS, null);
            } else {
                ScenesHolderActivity.Companion.launch(AppUtils.getApplication(), NotifyKind.PROGRESS, null);
            }
        }

        UsageTracker.INSTANCE.incrementTotal();
        UsageTracker.INSTANCE.saveTimestamp();
        UsageTracker.INSTANCE.recordType(NotifyKind.PROGRESS);

        StringDecoder.decodeString("");
    }

    public static final void showStatusNotify() {
        if (NotificationsKt.shouldPostNotification()) {
            if (canShowNotify()) {
                Intent ggfIntent = IntentFactory.Companion.createIntent(AppUtils.getApplication(), ActivityRoutes.STATUS);
                PendingIntent ggfPIntent = PendingIntent.getActivity(AppUtils.getApplication(), NotificationIds.STATUS.id,
                        ggfIntent, AppUtils.getPendingIntentFlags());

                NotificationData ggfData = NotificationsKt.buildErrorNotice();
                RemoteViews mask0 = NotificationViewBuilder.INSTANCE.buildNotificationViews(ggfData);
                RemoteViews mask1 = NotificationsKt.isAndroid12OrLater() ? NotificationViewBuilder.INSTANCE.buildCompactViews(ggfData) : mask0;
                StringDecoder.decodeString("");
                NotificationHelper.INSTANCE.showNotification(NotificationIds.STATUS.id, mask0, mask1, ggfPIntent);

                // Report the event
                String eventValue = StringDecoder.decodeString("");
                Bundle mobileAds_bundle = StringUtils.newBundleFor("");
                StringUtils.putEncodedPairSecond("", mobileAds_bundle, StringUtils.putEncodedAndGet("", mobileAds_bundle, StringDecoder.decodeString(""), ""), "", eventValue);
                FirebaseAnalyticsHelper.INSTANCE.logEvent(StringDecoder.decodeString(""), mobileAds_bundle);
            } else {
                Intent ggfIntent = IntentFactory.Companion.createIntent(AppUtils.getApplication(), ActivityRoutes.STATUS);
                PendingIntent ggfPIntent = PendingIntent.getActivity(AppUtils.getApplication(), NotificationIds.STATUS.id,
                        ggfIntent, AppUtils.getPendingIntentFlags());

                NotificationData ggfData = NotificationsKt.buildErrorNotice();
                RemoteViews mask0 = NotificationHelper.INSTANCE.buildNotificationViews(ggfData);
                RemoteViews mask1 = NotificationsKt.isAndroid12OrLater() ? NotificationHelper.INSTANCE.buildCompactViews(ggfData) : mask0;
                StringDecoder.decodeString("");
                NotificationHelper.INSTANCE.showNotification(NotificationIds.STATUS.id, mask0, mask1, ggfPIntent);

                // Report the event
                String eventValue = StringDecoder.decodeString("");
                Bundle mobileAds_bundle = StringUtils.newBundleFor("");
                StringUtils.putEncodedPairSecond("", mobileAds_bundle, StringUtils.putEncodedAndGet("", mobileAds_bundle, StringDecoder.decodeString(""), ""), "", eventValue);
                FirebaseAnalyticsHelper.INSTANCE.logEvent(StringDecoder.decodeString(""), mobileAds_bundle);
            }

        } else {
            if (canShowNotify()) {
                ScenesHolderActivityNew.Companion.launch(AppUtils.getApplication(), NotifyKind.STATUS, null);
            } else {
                ScenesHolderActivity.Companion.launch(AppUtils.getApplication(), NotifyKind.STATUS, null);
            }
        }

        UsageTracker.INSTANCE.incrementTotal();
        UsageTracker.INSTANCE.saveTimestamp();
        UsageTracker.INSTANCE.recordType(NotifyKind.STATUS);

        StringDecoder.decodeString("");
    }

    public static final void showDelayNotify(long value) {
        if (NotificationsKt.shouldPostNotification()) {
            if (canShowNotify()) {
                try {
                    Intent statusEffectNotification = IntentFactory.Companion.createIntent(AppUtils.getApplication(), ActivityRoutes.DELAY);
                    PendingIntent lastusedAppNotification = PendingIntent.getActivity(AppUtils.getApplication(), NotificationIds.DELAY.id,
                            statusEffectNotification, AppUtils.getPendingIntentFlags());

                    NotificationData statusEffectStatus = StatusText.buildStatus(value);
                    RemoteViews mask0 = NotificationViewBuilder.INSTANCE.buildNotificationViews(statusEffectStatus);
                    RemoteViews mask1 = NotificationsKt.isAndroid12OrLater() ? NotificationViewBuilder.INSTANCE.buildCompactViews(statusEffectStatus) : mask0;
                    StringDecoder.decodeString("");
                    NotificationHelper.INSTANCE.showNotification(NotificationIds.DELAY.id, mask0, mask1, lastusedAppNotification);

                    // Report the event
                    String eventValue = StringDecoder.decodeString("");
                    StringDecoder.decodeString("");
                    Bundle mobileAds_bundle = new Bundle();
                    mobileAds_bundle.putString(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
                    mobileAds_bundle.putString(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
                    mobileAds_bundle.putString(StringDecoder.decodeString(""), eventValue);
                    FirebaseAnalyticsHelper.INSTANCE.logEvent(StringDecoder.decodeString(""), mobileAds_bundle);

                } catch (Throwable error) {
                    Result.Companion companion = Result.Companion;
                    ResultKt.createFailure(error);
                }
            } else {
                try {
                    Intent statusEffectNotification = IntentFactory.Companion.createIntent(AppUtils.getApplication(), ActivityRoutes.DELAY);
                    PendingIntent lastusedAppNotification = PendingIntent.getActivity(AppUtils.getApplication(), NotificationIds.DELAY.id,
                            statusEffectNotification, AppUtils.getPendingIntentFlags());

                    NotificationData statusEffectStatus = NotificationsKt.buildSizeNotice(value);
                    RemoteViews mask0 = NotificationHelper.INSTANCE.buildNotificationViews(statusEffectStatus);
                    RemoteViews mask1 = NotificationsKt.isAndroid12OrLater() ? NotificationHelper.INSTANCE.buildCompactViews(statusEffectStatus) : mask0;
                    StringDecoder.decodeString("");
                    NotificationHelper.INSTANCE.showNotification(NotificationIds.DELAY.id, mask0, mask1, lastusedAppNotification);

                    // Report the event
                    String eventValue = StringDecoder.decodeString("");
                    StringDecoder.decodeString("");
                    Bundle mobileAds_bundle = new Bundle();
                    mobileAds_bundle.putString(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
                    mobileAds_bundle.putString(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
                    mobileAds_bundle.putString(StringDecoder.decodeString(""), eventValue);
                    FirebaseAnalyticsHelper.INSTANCE.logEvent(StringDecoder.decodeString(""), mobileAds_bundle);

                } catch (Throwable error) {
                    Result.Companion companion = Result.Companion;
                    ResultKt.createFailure(error);
                }
            }
        } else {
            if (canShowNotify()) {
                ScenesHolderActivityNew.Companion.launch(AppUtils.getApplication(), NotifyKind.DELAY, value);
            } else {
                ScenesHolderActivity.Companion.launch(AppUtils.getApplication(), NotifyKind.DELAY, value);
            }
        }

        UsageTracker.INSTANCE.incrementTotal();
        UsageTracker.INSTANCE.saveTimestamp();
        UsageTracker.INSTANCE.recordType(NotifyKind.DELAY);

        StringDecoder.decodeString("");
    }
}
