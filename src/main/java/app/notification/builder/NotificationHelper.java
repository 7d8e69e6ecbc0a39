/*
 * Builds the custom RemoteViews for app notifications and lets a tap inside them dismiss the
 * notification. The static initializer creates the singleton and registers cancelReceiver on the
 * Application for cancelAction when the class is first loaded. createCancelIntent wraps a
 * notification id in a broadcast for that action, and the receiver reads the id back and cancels
 * that notification. createLayout picks an Android 12+ layout, a layout for devices that
 * DeviceQuirks flags, or the expanded views from app.notification.NotificationHelper; the first
 * two wire their close control to createCancelIntent.
 */
package app.notification.builder;

import android.app.Application;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.core.app.NotificationManagerCompat;

import com.applovin.mediation.adapters.facebook.R;

import app.analytics.firebase.AppUtils;
import app.core.TextDecoder;
import app.notification.DeviceQuirks;
import app.notification.NotificationData;
import app.notification.NotificationIds;
import app.notification.NotificationsKt;

import kotlin.NoWhenBranchMatchedException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class NotificationHelper {
	/**
	 * Action string shared by the receiver's IntentFilter and every intent from
	 * createCancelIntent; if the two differ, close taps never reach the receiver.
	 */
	@NotNull
	public final static String cancelAction;
	@NotNull
	public final static NotificationHelper instance;
	@NotNull
	public final static BroadcastReceiver cancelReceiver;

	static {
		cancelAction = TextDecoder.decodeString("");
		instance = new NotificationHelper();
		// Cancels the notification whose id arrives in the broadcast extra.
		cancelReceiver = new BroadcastReceiver() {
			public
			@Override
			void onReceive(@NotNull Context context, @Nullable Intent intent) {
				TextDecoder.decodeString("");
				// A null intent gives null, and a missing extra gives the -1 default; the i > 0
				// test below skips both, so nothing is cancelled.
				Integer num = intent == null ? null : intent.getIntExtra(TextDecoder.decodeString(""), -1);
				if (num != null) {
					int i = num.intValue();
					if (i > 0) {
						NotificationManagerCompat from = NotificationManagerCompat.from(AppUtils.getApplication());
						from.cancel(i);
					}
				}
			}
		};
		// On API 33 and later the receiver is registered as not exported, so broadcasts from other
		// apps do not reach it; older versions pass no flag.
		AppUtils.getApplication().registerReceiver(cancelReceiver, new IntentFilter(cancelAction), android.os.Build.VERSION.SDK_INT >= 33 ? Context.RECEIVER_NOT_EXPORTED : 0);
	}

	public final PendingIntent createCancelIntent(int notificationId) {
		Application application = AppUtils.getApplication();
		// Each PendingIntent takes a request code from AppUtils.nextRequestCode; PendingIntent
		// matching ignores extras, so two cancel intents differing only in their id would resolve
		// to one PendingIntent if request code and flags matched.
		int requestCode = AppUtils.nextRequestCode();
		Intent intent = new Intent(cancelAction);
		// This extra key must match the one the receiver reads, or the receiver falls back to -1
		// and cancels nothing.
		intent.putExtra(TextDecoder.decodeString(""), notificationId);
		PendingIntent broadcast = PendingIntent.getBroadcast(application, requestCode, intent, AppUtils.getPendingIntentFlags());
		TextDecoder.decodeString("");
		return broadcast;
	}

	public final RemoteViews createLayout(NotificationData notificationData) {
		RemoteViews remoteViews;
		if (NotificationsKt.isAndroid12OrLater()) {
			remoteViews = new RemoteViews(AppUtils.getApplication().getPackageName(), 2131558472);
			int notificationId;
			// Maps the config ordinal to the id that the close control cancels, so the
			// notification must be posted under that same id; for example, ordinal 3 yields
			// NotificationIds.Action3.id.
			switch (notificationData.config.ordinal()) {
				case 0:
					notificationId = NotificationIds.Action0.id;
					break;
				case 1:
					notificationId = NotificationIds.Action1.id;
					break;
				case 2:
					notificationId = NotificationIds.Action2.id;
					break;
				case 3:
					notificationId = NotificationIds.Action3.id;
					break;
				case 4:
					notificationId = NotificationIds.Action4.id;
					break;
				case 5:
					notificationId = NotificationIds.Action5.id;
					break;
				case 6:
					notificationId = NotificationIds.Action6.id;
					break;
				case 7:
					notificationId = NotificationIds.Action7.id;
					break;
				case 8:
					notificationId = NotificationIds.Action8.id;
					break;
				case 9:
					notificationId = NotificationIds.Action9.id;
					break;
				case 10:
					notificationId = NotificationIds.Action10.id;
					break;
				default:
					notificationId = NotificationIds.DEFAULT.id; // kinds past the eleven cards
						break;
			}
			remoteViews.setOnClickPendingIntent(R.id.close, instance.createCancelIntent(notificationId));
			remoteViews.setInt(R.id.button, TextDecoder.decodeString(""), NotificationsKt.getIconResIdWithDefault(null, 1));
			int i = -1;
			// Drawable for the icon view, chosen by ordinal: 0 and 8 share one, as do 6 and 7, and
			// unknown ordinals fall back to the ordinal-0 drawable.
			switch (notificationData.config.ordinal()) {
				case 0:
				case 8:
					i = 2131231169;
					break;
				case 1:
					i = 2131231105;
					break;
				case 2:
					i = 2131231106;
					break;
				case 3:
					i = 2131231103;
					break;
				case 4:
					i = 2131231102;
					break;
				case 5:
					i = 2131231101;
					break;
				case 6:
				case 7:
					i = 2131231171;
					break;
				case 9:
					i = 2131231142;
					break;
				case 10:
					i = 2131231107;
					break;
				default:
					i = 2131231169; // kinds past the eleven cards
						break;
			}
			remoteViews.setImageViewResource(R.id.icon, i);
			remoteViews.setTextViewText(R.id.message, NotificationsKt.highlightSubstring(notificationData.message, notificationData.title));
			remoteViews.setTextViewText(R.id.button, notificationData.detail);
		} else {
			DeviceQuirks deviceQuirks = DeviceQuirks.instance;
			// Pre-Android 12 devices that DeviceQuirks flags get a separate layout whose close
			// control is the button_appbarstarttitle view, labelled from a string resource.
			if (DeviceQuirks.hasKnownQuirk()) {
				remoteViews = new RemoteViews(AppUtils.getApplication().getPackageName(), 2131558656);
				int notificationId;
				switch (notificationData.config.ordinal()) {
					case 0:
						notificationId = NotificationIds.Action0.id;
						break;
					case 1:
						notificationId = NotificationIds.Action1.id;
						break;
					case 2:
						notificationId = NotificationIds.Action2.id;
						break;
					case 3:
						notificationId = NotificationIds.Action3.id;
						break;
					case 4:
						notificationId = NotificationIds.Action4.id;
						break;
					case 5:
						notificationId = NotificationIds.Action5.id;
						break;
					case 6:
						notificationId = NotificationIds.Action6.id;
						break;
					case 7:
						notificationId = NotificationIds.Action7.id;
						break;
					case 8:
						notificationId = NotificationIds.Action8.id;
						break;
					case 9:
						notificationId = NotificationIds.Action9.id;
						break;
					case 10:
						notificationId = NotificationIds.Action10.id;
						break;
					default:
						notificationId = NotificationIds.DEFAULT.id; // kinds past the eleven cards
						break;
				}
				remoteViews.setOnClickPendingIntent(R.id.button_appbarstarttitle, instance.createCancelIntent(notificationId));
				remoteViews.setTextViewText(R.id.button_appbarstarttitle, AppUtils.getString2(2131820672, null, 1));
				// Unlike the Android 12 branch, the button icon here comes from the notification
				// data rather than the default.
				remoteViews.setInt(R.id.button, TextDecoder.decodeString(""), NotificationsKt.getIconResId(notificationData));
				int i = -1;
				switch (notificationData.config.ordinal()) {
					case 0:
					case 8:
						i = 2131231169;
						break;
					case 1:
						i = 2131231105;
						break;
					case 2:
						i = 2131231106;
						break;
					case 3:
						// Only ordinal 3 depends on the title: TextUtils.isEmpty is true for null
						// or empty, and that picks the alternate drawable.
						i = TextUtils.isEmpty(notificationData.title) ? 2131231104 : 2131231103;
						break;
					case 4:
						i = 2131231102;
						break;
					case 5:
						i = 2131231101;
						break;
					case 6:
					case 7:
						i = 2131231171;
						break;
					case 9:
						i = 2131231142;
						break;
					case 10:
						i = 2131231107;
						break;
					default:
						i = 2131231169; // kinds past the eleven cards
						break;
				}
				remoteViews.setImageViewResource(R.id.icon, i);
				remoteViews.setTextViewText(R.id.message, NotificationsKt.highlightSubstring(notificationData.message, notificationData.title));
				remoteViews.setTextViewText(R.id.subtitle, notificationData.subtitle);
				// The subtitle is dereferenced, so it must not be null. For "" the length is 0,
				// the flag is 1 and visibility becomes 8 (GONE); any text gives 0 (VISIBLE).
				String str = notificationData.subtitle;
				// Hide the subtitle when it is empty
				remoteViews.setViewVisibility(R.id.subtitle, (str.length() != 0 ? 0 : 1) != 0 ? 8 : 0);
				remoteViews.setTextViewText(R.id.button, notificationData.detail);
			} else {
				// All other pre-12 devices get the expanded views from the NotificationHelper in
				// app.notification, with none of the wiring above.
				remoteViews = app.notification.NotificationHelper.INSTANCE.buildExpandedViews(notificationData);
			}
		}
		return remoteViews;
	}

	/**
	 * Same message, button text and default icon as the Android 12 layout, but with no close
	 * control or icon image, and used on every platform.
	 */
	public final RemoteViews createCompactView(NotificationData notificationData) {
		RemoteViews remoteViews = new RemoteViews(AppUtils.getApplication().getPackageName(), 2131558473);
		remoteViews.setInt(R.id.button, TextDecoder.decodeString(""), NotificationsKt.getIconResIdWithDefault(null, 1));
		remoteViews.setTextViewText(R.id.message, NotificationsKt.highlightSubstring(notificationData.message, notificationData.title));
		remoteViews.setTextViewText(R.id.button, notificationData.detail);
		return remoteViews;
	}
}
