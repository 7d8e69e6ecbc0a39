package com.quaravik.android.wifi.detection

/** The ping/traceroute binary could not be installed from the assets (PingExecutor). */
class TraceInstallFailedException : Exception()
