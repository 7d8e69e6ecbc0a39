/*
 * Runs a callback once, when the given activity's lifecycle reports ON_DESTROY. The observer first
 * removes itself from that lifecycle, so it does not fire again. ObserveOnDestroyObserver is an
 * alias for the same class.
 */
package com.zenlenix.common.utils

import androidx.appcompat.app.AppCompatActivity

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class OnDestroyObserver(
    private val activity: AppCompatActivity,
    private val onDestroyAction: () -> Unit
) : LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // All other events are ignored, and removal uses the constructor's activity rather than
        // source.
        if (event === Lifecycle.Event.ON_DESTROY) {
            // detach this observer from the activity's lifecycle before running the action
            val lifecycle = activity.lifecycle
            lifecycle.removeObserver(this)
            onDestroyAction.invoke()
        }
    }
}

typealias ObserveOnDestroyObserver = OnDestroyObserver
