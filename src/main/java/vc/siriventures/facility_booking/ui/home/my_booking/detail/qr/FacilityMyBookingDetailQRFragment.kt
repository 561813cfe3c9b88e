/*
 * Shows the QR screen for one booking. onCreateView inflates the data-bound layout and gives it
 * the view model. onViewCreated then sets up the host activity's toolbar and passes the navigation
 * argument's booking id into the view model's bookingId. The layout's content comes from that view
 * model.
 */
package vc.siriventures.facility_booking.ui.home.my_booking.detail.qr

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.navigation.fragment.navArgs

import org.koin.android.viewmodel.ext.android.getViewModel

import vc.siriventures.facility_booking.databinding.FragmentFacilityMyBookingDetailQrBinding
import vc.siriventures.facility_booking.ui.FacilityBookingNextActivity
import vc.siriventures.facility_booking.ui.base.BaseFragment

class FacilityMyBookingDetailQRFragment : BaseFragment() {

    /**
     * Created on first access, which happens in onCreateView.
     */
    private val viewModel: FacilityMyBookingDetailQRViewModel by lazy { getViewModel() }
    /**
     * Read from the fragment's arguments on first access. It throws if "booking_id" is absent or
     * null.
     */
    private val args: FacilityMyBookingDetailQRFragmentArgs by navArgs()
    private lateinit var binding: FragmentFacilityMyBookingDetailQrBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentFacilityMyBookingDetailQrBinding.inflate(inflater, container, false)
        // Binds the layout's observers to the view lifecycle rather than the fragment's, so
        // updates stop when the view is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (requireActivity() as FacilityBookingNextActivity).run {
            setupToolbar(binding.toolbar)
            supportActionBar?.title = "My Booking"
        }

        // This runs each time the view is recreated, so the view model receives the id again after
        // it is rebuilt.
        viewModel.bookingId.value = args.bookingId
    }

    override fun onResume() {
        super.onResume()
        // onResume fires on every return to this screen, so the event is sent on each resume, not
        // just once.
        sendScreenView("FACILITY_BOOKING_V2_BOOKING_INFO_QR")
    }
}
