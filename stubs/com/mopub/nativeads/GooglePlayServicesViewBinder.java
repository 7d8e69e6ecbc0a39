// Stand-in for com.mopub.nativeads.GooglePlayServicesViewBinder of MoPub's AdMob mediation adapter,
// which no registry serves: the view ids of a native ad layout.
package com.mopub.nativeads;

public class GooglePlayServicesViewBinder {
    final int layoutId;
    final int titleId;
    final int textId;
    final int callToActionId;
    final int iconImageId;
    final int mediaLayoutId;
    final int privacyInformationIconImageId;

    GooglePlayServicesViewBinder(Builder builder) {
        layoutId = builder.layoutId;
        titleId = builder.titleId;
        textId = builder.textId;
        callToActionId = builder.callToActionId;
        iconImageId = builder.iconImageId;
        mediaLayoutId = builder.mediaLayoutId;
        privacyInformationIconImageId = builder.privacyInformationIconImageId;
    }

    public static class Builder {
        private final int layoutId;
        private int titleId;
        private int textId;
        private int callToActionId;
        private int iconImageId;
        private int mediaLayoutId;
        private int privacyInformationIconImageId;

        public Builder(int layoutId) {
            this.layoutId = layoutId;
        }

        public Builder titleId(int id) {
            titleId = id;
            return this;
        }

        public Builder textId(int id) {
            textId = id;
            return this;
        }

        public Builder callToActionId(int id) {
            callToActionId = id;
            return this;
        }

        public Builder iconImageId(int id) {
            iconImageId = id;
            return this;
        }

        public Builder mediaLayoutId(int id) {
            mediaLayoutId = id;
            return this;
        }

        public Builder privacyInformationIconImageId(int id) {
            privacyInformationIconImageId = id;
            return this;
        }

        public GooglePlayServicesViewBinder build() {
            return new GooglePlayServicesViewBinder(this);
        }
    }
}
