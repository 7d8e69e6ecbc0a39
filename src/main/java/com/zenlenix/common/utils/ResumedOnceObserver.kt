/*
 * Ignores every lifecycle event except ON_RESUME, on which it throws NullPointerException into
 * whatever is dispatching the event.
 */
package com.zenlenix.common.utils

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class ResumedOnceObserver : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event === Lifecycle.Event.ON_RESUME) {
            throw NullPointerException()
        }
    }
}
