package app.notification

/**
 * Re-engagement scene. The ordinal picks the tip card (TipFragment2): 0 desktop, 1 battery, 2 battery cooling,
 * 3 storage, 4 memory, 5 battery status, 6-7 memory cooling, 8-9 news, 10 charging.
 */
enum class SceneType {
    SCENE, PROGRESS, BATTERY_COOLING, USAGE, MAIN, WIFI, APP_INSTALLED, APP_REMOVED, NEWS, NEWS2, CHARGING
}
