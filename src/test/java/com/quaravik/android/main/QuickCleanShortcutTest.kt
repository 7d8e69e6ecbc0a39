package com.quaravik.android.main

import android.content.Intent
import app.base.BooleanPrefLoader
import app.core.TextDecoder
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class QuickCleanShortcutTest {

    private fun shortcutAdded(): Boolean {
        val added = Ref.BooleanRef()
        runBlocking(block = BooleanPrefLoader(added, TextDecoder.decodeString(""), false))
        return added.element
    }

    @Test
    fun pinCallbackSavesTheShortcutFlag() {
        assertFalse(shortcutAdded())
        QuickCleanShortCutBroadcast().onReceive(RuntimeEnvironment.getApplication(), Intent())
        assertTrue(shortcutAdded())
    }
}
