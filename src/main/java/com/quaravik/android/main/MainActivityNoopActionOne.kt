/*
 * A shared callback that does nothing when invoked, for places needing a () -> Unit.
 */
package com.quaravik.android.main

/**
 *
 *  モバイルセキュリティ
 *
 */
internal data object MainActivityNoopActionOne : () -> Unit {

    override fun invoke() {
        // 意図的な空実装（既定アクション）
    }

}
