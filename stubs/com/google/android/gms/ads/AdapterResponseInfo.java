// Stand-in for com.google.android.gms.ads.AdapterResponseInfo of the Google Mobile Ads SDK 20.x (not
// in the served 19.0.1): one mediation adapter's answer and its credentials.
package com.google.android.gms.ads;

import android.os.Bundle;

public final class AdapterResponseInfo {
    private final Bundle credentials = new Bundle();

    public Bundle getCredentials() {
        return credentials;
    }
}
