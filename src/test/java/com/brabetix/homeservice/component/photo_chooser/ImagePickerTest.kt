/*
 * Runs ImagePicker's gallery and camera requests through Robolectric's activity results and checks
 * which of them reach the listener. A fragment hosts the picker and records the size of each
 * bitmap list it receives. Each request is answered by handing the activity a result for the
 * intent it just started for a result.
 */
package com.brabetix.homeservice.component.photo_chooser

import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ImagePickerTest {

    /**
     * Headless fragment that is both the picker's host and its listener.
     */
    class PickingFragment : Fragment(), ImagePicker.Listener {
        lateinit var picker: ImagePicker
        val received = mutableListOf<Int>()

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // Built in onCreate, once the fragment is attached and before any request is made.
            picker = ImagePicker(this)
        }

        override fun returnImageFromDialog(bitmaps: ArrayList<Bitmap>) {
            // Only the list size is kept, which is what the final assertion compares.
            received.add(bitmaps.size)
        }
    }

    @After
    fun tearDown() = stopKoin()

    private fun bitmap() = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)

    private fun answer(activity: Activity, resultCode: Int, data: Intent?) {
        val shadow = shadowOf(activity)
        // Takes the next intent started for a result and feeds back resultCode and data as the
        // system would.
        shadow.receiveResult(shadow.nextStartedActivityForResult.intent, resultCode, data)
    }

    @Test
    fun picksFromGalleryOrCameraReachTheFragmentAndCancelsDoNot() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = PickingFragment()
        activity.supportFragmentManager.beginTransaction().add(fragment, "picker").commitNow()
        // PNG bytes of a 4 by 4 bitmap, served for both content URIs below so the picker has an
        // image to decode.
        val png = ByteArrayOutputStream().also { bitmap().compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        val one = Uri.parse("content://photos/1")
        val two = Uri.parse("content://photos/2")
        listOf(one, two).forEach { uri ->
            shadowOf(activity.contentResolver).registerInputStreamSupplier(uri) { ByteArrayInputStream(png) }
        }

        fragment.picker.pickFromStorage()
        // A cancelled result must not reach the listener.
        answer(activity, Activity.RESULT_CANCELED, null)
        fragment.picker.pickFromStorage()
        // A single URI in data gives one bitmap.
        answer(activity, Activity.RESULT_OK, Intent().setData(one))
        fragment.picker.setMultipleGallery(true)
        fragment.picker.pickFromStorage()
        // With multiple selection the answer carries ClipData holding two URIs, giving a list of
        // two.
        answer(activity, Activity.RESULT_OK, Intent().apply { clipData = ClipData.newRawUri("", one).apply { addItem(ClipData.Item(two)) } })
        fragment.picker.takeFromCamera()
        answer(activity, Activity.RESULT_CANCELED, null)
        fragment.picker.takeFromCamera()
        // The camera result carries its bitmap in the "data" extra: one more list of one.
        answer(activity, Activity.RESULT_OK, Intent().putExtra("data", bitmap()))

        // Three deliveries for the three successful answers, sized 1, 2 and 1; the two cancels add
        // none.
        assertEquals(listOf(1, 2, 1), fragment.received)
    }
}
