package app.util.text

import app.cache.path.PathInfo

// StringUtils.wrapSetConfig, kept apart from StringUtils.kt so that the helpers build before the
// junk-clean engine's PathInfo does; callers import it as app.util.text.wrapSetConfig.
fun StringUtils.wrapSetConfig(config: PathInfo, paths: HashSet<String>?): PathInfo {
    config.parsePathRule(paths)
    return PathInfo()
}
