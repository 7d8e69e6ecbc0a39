package app.notice;

import app.notification.SceneType;

import org.jetbrains.annotations.NotNull;

public interface ActionListener {
    void onAction(@NotNull SceneType kind);
}
