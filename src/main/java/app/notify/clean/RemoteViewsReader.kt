package app.notify.clean

import android.content.pm.ApplicationInfo

/** What was read out of a RemoteViews: the owner app, the layout and its actions. */
class RemoteViewsInfo(val application: ApplicationInfo?, val layoutId: Int, val actions: List<RemoteViewsAction>)

open class RemoteViewsAction(val viewId: Int)

/** A reflection call recorded in the RemoteViews (setText, setImageResource, ...) with its argument. */
class ReflectionAction(viewId: Int, val methodName: String?, val value: Any?) : RemoteViewsAction(viewId)

/** The action kinds the reader knows, by the framework's class name; each reads its action from the object's fields. */
enum class ActionType(val simpleName: String, val parser: (Any) -> RemoteViewsAction) {
    REFLECTION("ReflectionAction", { action ->
        ReflectionAction(
            readField(action, "mViewId", "viewId") as Int? ?: 0,
            readField(action, "mMethodName", "methodName") as String?,
            readField(action, "mValue", "value")
        )
    }),
    UNKNOWN("", { action -> RemoteViewsAction(readField(action, "mViewId", "viewId") as Int? ?: 0) });
}

// The first of the named fields found on the object's class or its superclasses, or null.
private fun readField(target: Any, vararg names: String): Any? {
    var type: Class<*>? = target.javaClass
    while (type != null) {
        for (name in names) {
            runCatching { type!!.getDeclaredField(name) }.getOrNull()?.let { field ->
                field.isAccessible = true
                return field.get(target)
            }
        }
        type = type.superclass
    }
    return null
}
