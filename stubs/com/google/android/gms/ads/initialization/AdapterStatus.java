// Stand-in for com.google.android.gms.ads.initialization.AdapterStatus of the Google Mobile Ads SDK
// 20.x, which no registry here serves.
package com.google.android.gms.ads.initialization;

public interface AdapterStatus {
}
