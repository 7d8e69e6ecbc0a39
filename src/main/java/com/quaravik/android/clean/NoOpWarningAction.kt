package com.quaravik.android.clean

/** Cancel action of the countdown exit dialog; does nothing. */
object NoOpWarningAction : () -> Unit { override fun invoke() = Unit }
