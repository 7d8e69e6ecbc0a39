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

    public NotificationData(@NotNull NotifyKind config) {
        TextDecoder.decodeString("");
        this.config = config;
        this.title = "";
        this.message = "";
        this.subtitle = "";
        this.detail = "";
        this.summary = "";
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
