package app.notice;

import app.notification.NotifyKind;

import org.jetbrains.annotations.NotNull;

public interface ActionListener {
    void onAction(@NotNull NotifyKind kind);
}
