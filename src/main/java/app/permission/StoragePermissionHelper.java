/*
 * Checks storage and notification access and obtains a persisted document-tree grant, falling back
 * to a separate activity when the grant is missing. The singleton and both tree URIs are parsed
 * once in the static initializer. Below API 30, storage access is a runtime permission check and
 * tree grants are treated as held; from API 30 it needs all-files access plus a readable tree.
 * requestPermission first tries takeTreePermission; failing that, it stores the callback in
 * PermissionActivity2.pendingCallbacks under a token and starts PermissionGrantedActivity with
 * that token.
 */
package app.permission;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.documentfile.provider.DocumentFile;

import com.quaravik.android.permission.PermissionGrantedActivity;

import app.analytics.firebase.AppUtils;
import app.core.TextDecoder;

import java.util.UUID;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class StoragePermissionHelper {

	@NotNull
	public final static String permissionKey;
	@NotNull
	public final static StoragePermissionHelper instance;
	@NotNull
	public final static Uri storageTreeUri;
	@Nullable
	public final static Uri persistedTreeUri;

	static {
		TextDecoder.decodeString("");
		permissionKey = TextDecoder.decodeString("");
		instance = new StoragePermissionHelper();
		Uri uri = Uri.parse(TextDecoder.decodeString(""));
		TextDecoder.decodeString("");
		storageTreeUri = uri;
		persistedTreeUri = Uri.parse(TextDecoder.decodeString(""));
	}

	@SuppressLint("NewApi")
	public final boolean hasStoragePermission() {
		int i = Build.VERSION.SDK_INT;
		if (i < 30) {
			// A result of 0 is PackageManager.PERMISSION_GRANTED.
			if (ContextCompat.checkSelfPermission(AppUtils.getApplication(), TextDecoder.decodeString("")) == 0) {
				return true;
			}
			return false;
		} else if (Environment.isExternalStorageManager() && (DocumentFile.fromTreeUri(AppUtils.getApplication(), storageTreeUri).canRead() ? 1 : 0) != 0) {
			return true;
		} else {
			return false;
		}
	}

	public final boolean hasNotificationPermission() {
		return NotificationManagerCompat.from(AppUtils.getApplication()).areNotificationsEnabled();
	}

	public final boolean takeTreePermission(@NotNull Context context) {
		TextDecoder.decodeString("");
		if (Build.VERSION.SDK_INT < 30) {
			return true;
		}
		ContentResolver contentResolver = context.getContentResolver();
		// takePersistableUriPermission throws when no persistable grant was offered for the URI,
		// for example before the user has picked the tree; that and any other Exception report
		// false.
		try {
			Uri uri = persistedTreeUri;
			if (uri == null) {
				return false;
			}
			// 3 = read | write
			contentResolver.takePersistableUriPermission(uri, 3);
			return true;
		} catch (Exception e) {
			TextDecoder.decodeString("");
			return false;
		}
	}

	/** Takes the persisted tree permission and tells the callback whether it holds. */
	public final void takeTreePermission(@NotNull Context context, @NotNull Function1<? super Boolean, Unit> callback) {
		callback.invoke(takeTreePermission(context));
	}

	/** Whether the persisted tree grant that takeTreePermission takes is held (always below API 30). */
	public final boolean hasTreePermission(@NotNull Context context) {
		if (Build.VERSION.SDK_INT < 30) {
			return true;
		}
		for (android.content.UriPermission permission : context.getContentResolver().getPersistedUriPermissions()) {
			// Matches by Uri equality and requires only the read flag, so a write-only grant does
			// not count.
			if (permission.getUri().equals(persistedTreeUri) && permission.isReadPermission()) {
				return true;
			}
		}
		return false;
	}

	@NotNull
	public static StoragePermissionHelper getInstance() {
		return instance;
	}

	public final void requestPermission(Activity activity, Function1<? super Boolean, Unit> callback) {
		String key = permissionKey;
		// A grant that can already be taken settles the request at once, without starting any
		// activity.
		if (takeTreePermission(activity)) {
			callback.invoke(true);
		} else if (Build.VERSION.SDK_INT < 30) {
			callback.invoke(true);
		} else {
			PermissionGrantedActivity.Companion companion = PermissionGrantedActivity.Companion2;
			TextDecoder.decodeString("");
			TextDecoder.decodeString("");
			TextDecoder.decodeString("");
			// A fresh token for each request keeps the callbacks of overlapping requests apart in
			// the shared map.
			String uuid = UUID.randomUUID().toString();
			TextDecoder.decodeString("");
			PermissionActivity2.Companion companion2 = PermissionActivity2.Companion;
			// The callback is kept under a random token and looked up when the activity returns.
			PermissionActivity2.pendingCallbacks.put(uuid, callback);
			Intent intent = new Intent(activity, PermissionGrantedActivity.class);
			// The activity receives the permission key and the callback token as extras.
			intent.putExtra(TextDecoder.decodeString(""), key);
			intent.putExtra(TextDecoder.decodeString(""), uuid);
			activity.startActivity(intent);
		}
	}

}
