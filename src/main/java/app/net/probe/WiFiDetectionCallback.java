/*
 * Callbacks through which a Wi-Fi check reports its start, progress percent, stage, connection,
 * score, and vulnerable or secure verdicts.
 */
package app.net.probe;

/* 功能：Wi-Fi 检测流程向界面回调各阶段结果。*/
public interface WiFiDetectionCallback {
    void startDetection();

    void onProgress(int percent);

    void onStageChanged(int stage);

    void onWifiConnected();

    void onScoreChanged(int score);

    void onVulnerableResult(boolean vulnerable);

    void onSecureResult(boolean secure);
}
