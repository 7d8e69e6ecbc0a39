package com.quaravik.android.clean

/** Cancel action of the junk-clean exit dialog; does nothing. */
object NoOpCancelAction : () -> Unit { override fun invoke() = Unit }
