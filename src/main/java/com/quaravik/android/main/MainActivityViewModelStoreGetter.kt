package com.quaravik.android.main

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

/**
 *
 * ViewModel を格納する ViewModelStore を取得するためのインターフェースのクラス
 *
 * @param activity [ViewModelStore]を取得するための [ComponentActivity]
 *
 */
internal data class MainActivityViewModelStoreGetter(private val activity: ComponentActivity) : () -> ViewModelStore {
    /**
     *
     * [ViewModelStore] を取得する
     *
     * @return [activity] の [ViewModelStore] を返却する
     *
     */
    override fun invoke(): ViewModelStore = activity.viewModelStore

}
