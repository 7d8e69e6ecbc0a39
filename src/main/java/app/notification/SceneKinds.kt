package app.notification

/** The card kind a scene is shown and counted as: the one of the same ordinal (builders and tip cards switch on it). */
val SceneType.kind: NotifyKind
    get() = NotifyKind.values()[ordinal]
