package com.quaravik.android.clean

/** Cancel action of the result exit dialog; does nothing. */
object NoOpExitAction : () -> Unit { override fun invoke() = Unit }
