package app.scan2;

import com.ap.use.model.ScanInfo;

import org.jetbrains.annotations.NotNull;

public interface ScanListener {
    void onScanComplete(@NotNull ScanInfo scanInfo);

    void onScanStart(@NotNull ScanInfo scanInfo);
}
