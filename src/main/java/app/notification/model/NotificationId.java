/*
 * Value type around an int notification id. Equality and hash depend only on that int, so
 * instances with the same id are equal and hash alike as map or set keys.
 */
package app.notification.model;

import app.core.TextDecoder;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class NotificationId {
	public final int notificationId;

	public NotificationId(int i) {
		this.notificationId = i;
	}

	public
	@Override
	boolean equals(@Nullable Object object) {
		if (this == object) {
			return true;
		}
		if (!(object instanceof NotificationId)) {
			return false;
		}
		NotificationId other = (NotificationId) object;
		return this.notificationId == other.notificationId;
	}

	public
	@Override
	int hashCode() {
		return Integer.hashCode(this.notificationId);
	}

	public
	@Override @NotNull
	String toString() {
		int id = this.notificationId;
		// The id and a closing parenthesis are appended to a decoded prefix, so id 7 ends in "7)".
		return TextDecoder.decodeString("") + id + ')';
	}
}
