package app.rules

import app.cache.task.CleanRuleLoader

/**
 * Display names of the rule description keys: the query_abbrev texts the rule loader read.
 */
object LanguageNames {
    @JvmStatic
    val names: Map<String, String>
        get() = CleanRuleLoader.abbrevById
}
