/*
 * Binds the QR booking detail layout to FacilityMyBookingDetailQRViewModel, using a repository
 * built with java.lang.reflect.Proxy, and checks the texts the binding shows. The proxy answers
 * getBooking and getFacility with LiveData that already holds a value. Setting bookingId and then
 * idling the main looper lets the view model load and the bindings update before texts walks the
 * view tree.
 */
package vc.siriventures.facility_booking

import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import vc.siriventures.facility_booking.api.common.Resource
import vc.siriventures.facility_booking.databinding.FragmentFacilityMyBookingDetailQrBinding
import vc.siriventures.facility_booking.model.Booking
import vc.siriventures.facility_booking.model.Facility
import vc.siriventures.facility_booking.model.Project
import vc.siriventures.facility_booking.repository.facility_booking.FacilityBookingRepository
import vc.siriventures.facility_booking.ui.home.my_booking.detail.qr.FacilityMyBookingDetailQRViewModel
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class MyBookingQrBindingTest {

    @After
    fun tearDown() = stopKoin()

    /**
     * Collects the text of each visible TextView in tree order; visibility is checked on each
     * TextView alone, so a visible one inside a hidden group is still listed.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> if (view.visibility == View.VISIBLE) listOf(view.text.toString()) else emptyList()
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun qrPageShowsTheLoadedBookingAndItsFacilityNote() {
        // The booking's own facility has no paidNote.
        val booking = Booking(objectId = "b1", project = Project(name = "Tower A"), status = Booking.PAID,
            facility = Facility(objectId = "f1", name = "Pool"))
        // Only this facility, returned by getFacility, has the note, so the note on screen must
        // come from that lookup and not from booking.facility.
        val facility = Facility(objectId = "f1", name = "Pool", paidNote = "Show this code at the desk")
        // Any repository method other than getBooking and getFacility throws, so an unexpected
        // call from the view model fails the test; getBooking returns null data for any id but
        // "b1".
        val repository = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(FacilityBookingRepository::class.java)) { _, method, args ->
            when (method.name) {
                "getBooking" -> MutableLiveData(Resource.success(booking.takeIf { args[0] == "b1" }))
                "getFacility" -> MutableLiveData(Resource.success(facility))
                else -> throw UnsupportedOperationException(method.name)
            }
        } as FacilityBookingRepository
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The theme is set before inflating so the layout's theme attributes resolve.
        activity.setTheme(R.style.AppTheme)
        val viewModel = FacilityMyBookingDetailQRViewModel(repository, activity)

        val binding = FragmentFacilityMyBookingDetailQrBinding.inflate(LayoutInflater.from(activity), null, false)
        // Without a lifecycle owner, LiveData bound in the layout would not be observed and the
        // views would stay empty.
        binding.lifecycleOwner = activity
        binding.viewModel = viewModel
        viewModel.bookingId.value = "b1"
        shadowOf(Looper.getMainLooper()).idle()

        // Empty texts are filtered out; the list must match exactly and in the order the views
        // appear.
        assertEquals(listOf("Pool", "Tower A", "Show this code at the desk"), texts(binding.container).filter { it.isNotEmpty() })
    }
}
