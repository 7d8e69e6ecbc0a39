/*
 * Subclasses Firebase's messaging service so the platform hands each new push token to onNewToken,
 * which calls the text decoder.
 */
package com.quaravik.android.firebase

import com.google.firebase.messaging.FirebaseMessagingService

import app.core.TextDecoder

class CustomerFirebaseMessagingService : FirebaseMessagingService() {
    override fun onNewToken(value: String) {
        TextDecoder.decodeString("")
    }
}
