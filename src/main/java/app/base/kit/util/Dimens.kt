package app.base.kit.util

import app.analytics.firebase.AppUtils

/** This many dp in pixels of the app's display. */
fun Int.dpToPx(): Int = AppUtils.dpToPx(this)
