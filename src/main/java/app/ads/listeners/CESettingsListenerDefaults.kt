/*
 * Static default bodies for the settings cache listener's two callbacks, each taking the listener
 * as an explicit first argument; neither stores nor forwards what it receives.
 */
package app.ads.listeners

import app.core.TextDecoder
import com.mopub.common.CESettingsCacheService
import com.mopub.mobileads.CreativeExperienceSettings

object CESettingsListenerDefaults {

    @JvmStatic
    fun onSettingsReceived(
        `$this`: CESettingsCacheService.CESettingsCacheListener,
        creativeExperienceSettings: CreativeExperienceSettings?
    ) {
    }

    @JvmStatic
    fun onHashReceived(
        `$this`: CESettingsCacheService.CESettingsCacheListener,
        s: String?
    ) {
        TextDecoder.decodeString("")
    }
}
