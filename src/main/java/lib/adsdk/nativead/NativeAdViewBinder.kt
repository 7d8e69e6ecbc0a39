package lib.adsdk.nativead

import android.view.View
import android.widget.ImageView

/** Which views of an inflated native-ad layout take the ad's parts. */
class NativeAdViewBinder(val builder: Builder) {
    class Builder(val container: View) {
        var layoutId = 0
        var callToActionId = 0
        var mainContainerId = 0
        var mediaViewId = 0
        var titleId = 0
        var iconId = 0
        var summaryId = 0
        var placeholderId = 0
        var imageScaleType: ImageView.ScaleType = ImageView.ScaleType.CENTER_CROP
            private set

        fun setImageScaleType(scaleType: ImageView.ScaleType) {
            imageScaleType = scaleType
        }
    }
}
