package app.notification

import android.os.Build
import app.core.TextDecoder
import java.util.Locale

internal object DeviceQuirks {

    @JvmField
    val instance: DeviceQuirks = this

    /**
     * Defines known devices and APIs with a quirk.
     * The key is a combination of the lowercase manufacturer and the API level.
     * The value is a boolean indicating if the quirk should be applied.
     */
    val knownDevices = hashMapOf(
        TextDecoder.decodeString("") to true,
        TextDecoder.decodeString("") to true,
        TextDecoder.decodeString("") to true,
        TextDecoder.decodeString("") to true,
        TextDecoder.decodeString("") to true,
        TextDecoder.decodeString("") to true,
        TextDecoder.decodeString("") to true,
        TextDecoder.decodeString("") to true,

        TextDecoder.decodeString("") to false,

        TextDecoder.decodeString("") to false,

        TextDecoder.decodeString("") to true,

        TextDecoder.decodeString("") to true,
        TextDecoder.decodeString("") to false,

        TextDecoder.decodeString("") to false,

        TextDecoder.decodeString("") to false,
        TextDecoder.decodeString("") to false,

        TextDecoder.decodeString("") to false,

        TextDecoder.decodeString("") to false,
        TextDecoder.decodeString("") to false,
        TextDecoder.decodeString("") to false,
        TextDecoder.decodeString("") to false,

        TextDecoder.decodeString("") to false,
        TextDecoder.decodeString("") to false,

        TextDecoder.decodeString("") to false,
        TextDecoder.decodeString("") to false
    )

    /**
    * Checks if the current device has a known quirk for the current API level
    * based on a predefined map of known issues.
    *
    * This method combines the device manufacturer with the API level to create a
    * specific key. If no match is found and the API level is above 29, a second key
    * made of the manufacturer and a fixed suffix is checked.
    *
     * @return `true` if a known quirk applies for the current device and API level; `false` otherwise.
     */
    @JvmStatic
    fun hasKnownQuirk(): Boolean {
        val firstSort: String = Build
            .MANUFACTURER
            .lowercase(Locale.ROOT)

        val sdk: Int = Build.VERSION.SDK_INT

        if (sdk >= Build.VERSION_CODES.P) {
            val baseKey: String = firstSort +
                    "" + sdk

            val cfgKey: Boolean? =
                knownDevices[baseKey]
            if (cfgKey != null) {
                return cfgKey
            }

            if (sdk > Build.VERSION_CODES.Q) {
                val key: String = firstSort +
                        TextDecoder.decodeString("")
                val cfg: Boolean? = knownDevices[key]
                if (cfg != null) {
                    return cfg
                }
            }
        }

        return false
    }

}
