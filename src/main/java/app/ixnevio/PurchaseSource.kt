package app.ixnevio

import com.quaravik.android.billing.IAPActivity

/** The entrance of the purchase screen, under the name the auto-clean code uses. */
typealias PurchaseSource = IAPActivity.EntranceType
