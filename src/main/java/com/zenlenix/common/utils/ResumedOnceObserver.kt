package com.zenlenix.common.utils

import f.u.i_2
import f.u.m
import f.u.o_2

class ResumedOnceObserver : m {
    override fun c(source: o_2, event: i_2.a) {
        if (event === i_2.a.ON_RESUME) {
            throw NullPointerException()
        }
    }
}
