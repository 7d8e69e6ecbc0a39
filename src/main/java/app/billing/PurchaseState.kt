package app.billing

// Purchase state of the user as BillingManager reports it.
enum class PurchaseState {
    NO_PURCHASE,
    PURCHASED
}
