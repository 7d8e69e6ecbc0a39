// Stand-in for com.google.android.gms.ads.AdapterResponseInfo of the Google Mobile Ads SDK 20.x which no
// registry here serves: one mediation adapter's answer and its credentials.
package com.google.android.gms.ads;

import android.os.Bundle;

public final class AdapterResponseInfo {
    private final Bundle credentials = new Bundle();

    public Bundle getCredentials() {
        return credentials;
    }
}
