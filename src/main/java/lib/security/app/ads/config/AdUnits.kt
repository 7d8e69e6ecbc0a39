package lib.security.app.ads.config

/** The ad unit id of a placement on a platform: "platform/tag". */
fun resolveAdUnitId(platform: Int, tag: String): String = "$platform/$tag"
