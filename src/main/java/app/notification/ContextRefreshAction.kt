package app.notification

import android.content.Context

class ContextRefreshAction(
    private val context: Context,
) : () -> Boolean {
    override fun invoke(): Boolean {
        NotificationWidget.refresh(context, RefreshSource.INITIAL)
        return false
    }
}
