package app.notification

import android.content.Intent
import android.os.Parcel
import app.base.ActivityRoutes
import com.quaravik.android.notify.OutsideDispatcherActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class IntentFactoryTest {

    @Test
    fun routeSentThroughAParcelIsReadBackByExtract() {
        val sent = IntentFactory.createIntent(RuntimeEnvironment.getApplication(), ActivityRoutes.BOOST_NOW)
        assertEquals(OutsideDispatcherActivity::class.java.name, sent.component!!.className)
        // the PendingIntent carries the intent across processes: read it back from a parcel
        val parcel = Parcel.obtain()
        sent.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        val received = Intent.CREATOR.createFromParcel(parcel)
        parcel.recycle()
        assertEquals(ActivityRoutes.BOOST_NOW, IntentFactory.extract(received))
        assertNull(IntentFactory.extract(Intent()))
    }
}
