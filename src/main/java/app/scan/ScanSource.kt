package app.scan

/**
 * Who asks for the cloud stage of a scan; the engine receives the ordinal.
 */
enum class ScanSource {
    MainPage, InstallMonitor
}

typealias ScanMode = ScanSource
