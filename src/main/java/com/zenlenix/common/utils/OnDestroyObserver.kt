package com.zenlenix.common.utils

import androidx.appcompat.app.AppCompatActivity

import f.u.i_2
import f.u.m
import f.u.o_2
import f.u.p_2

class OnDestroyObserver(
    private val activity: AppCompatActivity,
    private val onDestroyAction: () -> Unit
) : m {

    override fun c(source: o_2, event: i_2.a) {
        if (event === i_2.a.ON_DESTROY) {
            // detach this observer from the activity's lifecycle before running the action
            val lifecycle = activity.lifecycle as p_2
            lifecycle.d("removeObserver")
            lifecycle.b_3.m(this)
            onDestroyAction.invoke()
        }
    }
}
