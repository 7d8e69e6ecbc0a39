package app.notification

/** Distinct notification (and request) ids of the app's notices. */
enum class NotificationIds(@JvmField val id: Int) {
    FOREGROUND(1001), ADS(1002), CHECK(1003), REMINDER(1004), START(1005), NOTIFICATION(1006),
    MEMBERS_ONLY(1007), FRIEND_REQUESTS(1008), DEVICE(1009), BOOK(1010), DEFAULT(1011), REWARD(1012),
    Action0(1100), Action1(1101), Action2(1102), Action3(1103), Action4(1104), Action5(1105), Action6(1106),
    Action7(1107), Action8(1108), Action9(1109), Action10(1110),
    MAIN(1201), PROGRESS(1202), STATUS(1203), DELAY(1204), SCENE(1205), APP_INSTALLED(1206), APP_REMOVED(1207),
    CHARGING(1208), AUTO_CLEAN(1209), AUTO_SCAN(1210), notify(1301), pending(1302)
}
