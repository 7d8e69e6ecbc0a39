package app.ads.ui

/** The role of one view of a native ad layout. */
enum class ViewType {
    TITLE, BODY, CALL_TO_ACTION, ICON, AD_ICON, MEDIA
}

typealias NativeAdViewType = ViewType
