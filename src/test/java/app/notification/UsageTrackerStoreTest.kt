package app.notification

import app.analytics.firebase.AppUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The reminder caps rest on counts and timestamps that are really stored (they were only constructed before). */
@RunWith(RobolectricTestRunner::class)
class UsageTrackerStoreTest {

    @Before
    fun setUp() {
        AppUtils.setApplication(RuntimeEnvironment.getApplication())
    }

    @Test
    fun shownCountsAndTimesAreStoredAndReadBack() {
        UsageTracker.incrementType(SceneType.CHARGING)
        UsageTracker.incrementType(SceneType.CHARGING)
        assertEquals(2, UsageTracker.readCount(SceneType.CHARGING.kind))

        val before = System.currentTimeMillis()
        UsageTracker.recordTimestamp(SceneType.CHARGING)
        assertTrue(UsageTracker.lastTime(SceneType.CHARGING.kind.toString()) >= before)
    }
}
