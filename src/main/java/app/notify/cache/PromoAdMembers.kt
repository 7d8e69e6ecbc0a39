package app.notify.cache

import app.ad.base.AdBase
import app.ad.base.AdListenerAdapter
import app.ad.click.ClickState
import app.ad.core.AdManager
import r.f.b.a.d.event.AdInfo

// The promo-link ad (app.ad) under the names TimerViewModel reads it by.

/** The ad SDK was started (AdManager.initAd). */
val AdManager.isEnabled: Boolean
    get() = initialized

/** The running promo ad. */
val AdManager.config: AdBase?
    get() = AdManager.currentAd

/** The ad's event data. */
val AdBase.record: AdInfo
    get() = info

/** The callbacks registered by ad id. */
val AdBase.listeners: Map<String, AdListenerAdapter>
    get() = callbacks

/** When the ad was last shown. */
var AdInfo.shownAt: Long
    get() = exposeTime
    set(value) {
        exposeTime = value
    }

/** The status message the event tasks report. */
var AdInfo.status: String?
    get() = value
    set(value) {
        this.value = value
    }

/** The ad's event callbacks. */
val ClickState.events: AdBase.AdEvents?
    get() = listener

/** The ad shows an icon (its image address is set). */
val ClickState.hasImage: Boolean
    get() = !imageUrl.isNullOrEmpty()
