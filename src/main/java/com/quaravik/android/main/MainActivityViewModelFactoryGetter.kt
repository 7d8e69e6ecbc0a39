package com.quaravik.android.main

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

/**
 *
 * ViewModel を生成する ViewModelProvider.Factory 　を取得するためのインターフェクとスのクラス
 *
 * @param  activity [ViewModelProvider.Factory] を取得するための [ComponentActivity]
 *
 */
internal data class MainActivityViewModelFactoryGetter(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {

    /**
     * ViewModel を生成する [ViewModelProvider.Factory]を取得する
     *
     * @return [ViewModelProvider.Factory]
     */
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory

}
