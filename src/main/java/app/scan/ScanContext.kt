package app.scan

/**
 * Stage of a scan as the engine reports it and as the scan screens show it: the engine's names
 * are the same constants as the screens' names.
 * - [CREATED]: progress of one scanned item (status text and progress bar);
 * - [COMPLETED]: the installed apps are done and the storage stage follows (full scan);
 * - [RESET]: the last result of a task (the bar runs to the end, then the results are handled);
 * - [IDLE]: a further result step.
 */
enum class ScanContext {
    CREATED, RESET, IDLE, COMPLETED;

    companion object {
        /** Results of a task whose items are apps and files (the engine's and the cloud's app list) */
        val ScanApps = RESET
        /** Results of the installed-app stage of the full scan */
        val ScanMalware = COMPLETED
        val ScanVulnerability = IDLE
        /** Messages and results of the cloud stage */
        val ScanCloud = RESET
    }
}
