package app.cache.task

/**
 * Preference keys of the rule-description sync (RuleSyncManager): the names CleanRuleLoader uses.
 */
object CacheTaskKeys {
    @JvmField
    val RULE_LANGUAGE = CleanRuleLoader.descQueryLangKey

    @JvmField
    val RULE_VERSION = CleanRuleLoader.descQueryVerKey

    /** The sync token the server hands back ("t"), sent with the next request. */
    const val RULE_TOKEN = "clean_desc_query_token_tag"
}
