/*
 * Receives the user's ignore or resolve decision for a scanned threat, along with its ScanInfo.
 */
package app.scan2;

import com.ap.use.model.ScanInfo;

import org.jetbrains.annotations.NotNull;

public interface ScanListener {
    void onIgnoreThreat(@NotNull ScanInfo scanInfo);

    void onResolveThreat(@NotNull ScanInfo scanInfo);
}
