// Stand-in for com.google.android.gms.ads.ResponseInfo of the Google Mobile Ads SDK 20.x, which no
// registry here serves: no ad server answers, so there is no adapter, response id, adapter response or loaded adapter.
package com.google.android.gms.ads;

import java.util.Collections;
import java.util.List;

public final class ResponseInfo {
    public String getMediationAdapterClassName() {
        return null;
    }

    public String getResponseId() {
        return null;
    }

    public List<AdapterResponseInfo> getAdapterResponses() {
        return Collections.emptyList();
    }

    public AdapterResponseInfo getLoadedAdapterResponseInfo() {
        return null;
    }
}
