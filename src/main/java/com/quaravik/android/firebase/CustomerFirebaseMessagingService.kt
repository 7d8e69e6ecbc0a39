package com.quaravik.android.firebase

import com.google.firebase.messaging.FirebaseMessagingService

import app.core.TextDecoder

class CustomerFirebaseMessagingService : FirebaseMessagingService() {
    override fun j(value: String) {
        TextDecoder.decodeString("")
    }
}
