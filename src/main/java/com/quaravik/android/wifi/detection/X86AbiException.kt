package com.quaravik.android.wifi.detection

/** The device ABI has no ping/traceroute binary (PingExecutor). */
class X86AbiException : Exception()
