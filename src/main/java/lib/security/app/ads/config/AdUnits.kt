package lib.security.app.ads.config

import app.report.StringTable

/** The ad unit name of a placement on a platform ([StringTable.buildName]). */
fun resolveAdUnitId(platform: Int, tag: String): String = StringTable.buildName(platform, tag)
