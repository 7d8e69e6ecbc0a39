package app.util

import app.analytics.firebase.RemoteConfigHelper

// Values the billing code reads by key (the SKU id): served by remote config.
class ConfigStore {

    fun getString(key: String): String = RemoteConfigHelper.getString(key)

    companion object {
        val instance = ConfigStore()
    }
}
