package app.clean.photo

import android.content.ContentProvider
import android.content.Intent
import android.graphics.Bitmap
import android.widget.ImageView
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.analytics.firebase.AppUtils
import app.core.ResourceIds
import app.core.TextDecoder
import app.ui.ViewIds
import com.quaravik.android.clean.photoclean.PhotoDetailActivity
import com.quaravik.android.clean.photoclean.PhotoGroupView
import com.quaravik.android.R
import com.quaravik.android.clean.photoclean.PhotoScanner.PhotoItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowContentResolver
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PhotoCleanTest {

    private val app = RuntimeEnvironment.getApplication()

    // Robolectric's media provider deletes only by item uri; this one takes the collection uri and a where clause as the real one does.
    class MediaRows : ContentProvider() {
        val deleted = mutableListOf<Uri>()
        override fun onCreate() = true
        override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?) = 1.also { deleted += uri }
        override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?): Cursor? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<out String>?) = 0
        override fun getType(uri: Uri): String? = null
    }

    private fun photo(id: Long, path: String, size: Int) =
        File(Environment.getExternalStorageDirectory(), path).let { file ->
            file.parentFile!!.mkdirs()
            file.writeBytes(ByteArray(size))
            PhotoItem(id, file.path, file.length(), file.lastModified() / 1000, GroupType.SECOND)
        }

    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    // The clicks go through AppUtils.setSafeClickListener, whose last-click time outlives a test while the clock starts anew.
    @Before
    fun forgetLastClick() {
        AppUtils::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(AppUtils, 0L)
    }

    @Test
    fun confirmingHandsOverOnlyTheTickedPhotosAndTheTaskDeletesExactlyThose() {
        val photos = arrayListOf(
            photo(1, "DCIM/Screenshots/s1.png", 100),
            photo(2, "DCIM/Screenshots/s2.png", 200),
            photo(3, "DCIM/Screenshots/s3.png", 300)
        )
        var chosen: List<PhotoItem> = emptyList()
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light)
        val fragment = PhotoCleanFragment().apply {
            photoItems = photos
            onSelectionChanged = { chosen = it }
        }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        idle(1000)

        // Tick all three, untick the second again, then delete and confirm.
        for (position in listOf(0, 1, 2, 1)) {
            fragment.binding.photoList.findViewHolderForAdapterPosition(position)!!
                .itemView.findViewById<View>(R.id.item_check_box).performClick()
            idle()
        }
        assertEquals(2, fragment.selectedCount)
        assertEquals(400L, fragment.selectedBytes)
        fragment.binding.summaryText.performClick()
        idle()
        ShadowDialog.getLatestDialog().findViewById<View>(ViewIds.btn_dialog_right).performClick()
        assertEquals(listOf(photos[0], photos[2]), chosen)

        // The step that PhotoCleanActivity.showCleanResult starts for that selection.
        val media = MediaRows()
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, media)
        var done = false
        DeletePhotosTask(chosen, app, { done = true }).deleteAll()
        idle()
        assertTrue(done)
        assertFalse(File(photos[0].path).exists())
        assertTrue(File(photos[1].path).exists())
        assertFalse(File(photos[2].path).exists())
        // Their MediaStore rows go too (the where clause is a hidden string, so which rows it names is not checked).
        assertEquals(2, media.deleted.count { it == MediaStore.Images.Media.EXTERNAL_CONTENT_URI })
    }

    @Test
    fun theGroupsPageShowsEachFilledGroupAndOpensItUnderTheActivitysName() {
        val cache = arrayListOf(photo(4, "Pictures/cache/c1.png", 100))
        val shots = arrayListOf(photo(5, "DCIM/Screenshots/s4.png", 200), photo(6, "DCIM/Screenshots/s5.png", 300))
        var opened: GroupType? = null
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = PhotoGroupsFragment().apply {
            data = PhotoSizeGroups(100, cache, 0, arrayListOf(), 500, shots, 0, arrayListOf())
            onItemSelected = { opened = it }
        }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        idle(1000)

        val view = fragment.requireView()
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.pgv_cache).visibility)
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.pgv_screenshot).visibility)
        assertEquals(View.GONE, view.findViewById<View>(R.id.pgv_recent).visibility)
        assertEquals(View.GONE, view.findViewById<View>(R.id.pgv_photo).visibility)
        val screenshots = view.findViewById<PhotoGroupView>(R.id.pgv_screenshot)
        assertEquals(activity.getString(R.string.screenshot_photo), screenshots.groupName)
        assertEquals(View.INVISIBLE, screenshots.findViewById<View>(ResourceIds.imageView3).visibility)

        // The activity names the screenshot group LARGE and shows largePhotos for it.
        screenshots.performClick()
        assertEquals(GroupType.LARGE, opened)
        idle(500)
        view.findViewById<View>(R.id.pgv_cache).performClick()
        assertEquals(GroupType.SMALL, opened)
    }

    @Test
    fun theDetailPageShowsThePhotoFile() {
        val file = File(Environment.getExternalStorageDirectory(), "DCIM/Camera/p1.png").apply { parentFile!!.mkdirs() }
        file.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val intent = Intent(app, PhotoDetailActivity::class.java).putExtra(TextDecoder.decode(""), file.path)
        val activity = Robolectric.buildActivity(PhotoDetailActivity::class.java, intent).setup().get()
        assertFalse(activity.isFinishing)
        assertNotNull(activity.findViewById<ImageView>(ResourceIds.iv_photo).drawable)
    }

}
