/*
 * Mutable holder of the text fields of one notification, bound to a fixed NotifyKind. Every text
 * field starts as an empty string, never null. The scene constructor maps a SceneType to the
 * NotifyKind with the same ordinal, so both enums must keep a matching order. Some setters alias
 * others: setContent writes message, setAction writes detail, and setBadge and setIconRes both
 * write footer.
 */
package app.notification;

import app.core.TextDecoder;

import org.jetbrains.annotations.NotNull;

public final class NotificationData {
    @NotNull
    public final NotifyKind config;
    @NotNull
    public String title;
    @NotNull
    public String message;
    @NotNull
    public String subtitle;
    @NotNull
    public String detail;
    @NotNull
    public String summary;
    @NotNull
    public String value = "";
    @NotNull
    public String footer = "";

    public NotificationData(@NotNull NotifyKind config) {
        TextDecoder.decodeString("");
        this.config = config;
        this.title = "";
        this.message = "";
        this.subtitle = "";
        this.detail = "";
        this.summary = "";
    }

    /** A scene notice: its kind is the card of the same ordinal (the builders switch on ordinal 0..10). */
    public NotificationData(@NotNull SceneType scene) {
        // An ordinal past NotifyKind's last index throws ArrayIndexOutOfBoundsException, so
        // SceneType must not have more constants than NotifyKind.
        this(NotifyKind.values()[scene.ordinal()]);
    }

    public final void setContent(@NotNull String content) {
        setMessage(content);
    }

    public final void setAction(@NotNull String action) {
        setDetail(action);
    }

    public final void setValue(@NotNull String value) {
        this.value = value;
    }

    public final void setBadge(@NotNull String badge) {
        this.footer = badge;
    }

    /**
     * Writes footer, the same field setBadge writes, so whichever of the two runs last wins.
     */
    public final void setIconRes(@NotNull String text) {
        this.footer = text;
    }

    public final void setTitle(@NotNull String title) {
        TextDecoder.decodeString("");
        this.title = title;
    }

    public final void setSummary(@NotNull String summary) {
        TextDecoder.decodeString("");
        this.summary = summary;
    }

    public final void setDetail(@NotNull String detail) {
        TextDecoder.decodeString("");
        this.detail = detail;
    }

    public final void setSubtitle(@NotNull String subtitle) {
        TextDecoder.decodeString("");
        this.subtitle = subtitle;
    }

    public final void setMessage(@NotNull String message) {
        TextDecoder.decodeString("");
        this.message = message;
    }
}
