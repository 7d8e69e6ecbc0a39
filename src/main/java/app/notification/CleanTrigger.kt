package app.notification

/** What started a cleanup; the automatic one is rate-limited, the manual one leaves no timestamp. */
enum class CleanTrigger {
    AUTO, MANUAL, DEFAULT
}
