/*
 * Sets the booking id from the args. On every booking emission it rebuilds the answer list and
 * binds all action buttons to that booking's values. Payment is handed to
 * FacilityBookingNextActivity, so the fragment must be hosted by it. Cancelling asks for
 * confirmation through CustomDialog and, on success, goes home on the My Booking page.
 */
package vc.siriventures.facility_booking.ui.home.my_booking.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import org.koin.android.viewmodel.ext.android.viewModel
import vc.siriventures.facility_booking.api.common.Status
import vc.siriventures.facility_booking.databinding.FragmentFacilityMyBookingDetailBinding
import vc.siriventures.facility_booking.model.Booking
import vc.siriventures.facility_booking.ui.FacilityBookingNextActivity
import vc.siriventures.facility_booking.ui.WebActivity
import vc.siriventures.facility_booking.ui.adapter.FacilityAnswerListAdapter
import vc.siriventures.facility_booking.ui.base.BaseFragment
import vc.siriventures.facility_booking.ui.dialog.CustomDialog
import vc.siriventures.facility_booking.ui.home.FacilityHomeFragment
import vc.siriventures.facility_booking.utils.navigate
import vc.siriventures.facility_booking.utils.snackError

/**
 * One of the user's bookings: its details and answers, and what can be done with it (pay through
 * the host app, show its QR code, open the club or guest registration page, cancel it).
 */
class FacilityMyBookingDetailFragment : BaseFragment() {
    private lateinit var binding: FragmentFacilityMyBookingDetailBinding
    private val viewModel: FacilityMyBookingDetailViewModel by viewModel()
    private val args: FacilityMyBookingDetailFragmentArgs by navArgs()
    /**
     * Created with the fragment rather than its view, so the same adapter is attached again after
     * the view is recreated.
     */
    private val mAnswerAdapter = FacilityAnswerListAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentFacilityMyBookingDetailBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (requireActivity() as FacilityBookingNextActivity).setupToolbar(binding.toolbar)
        binding.listQuestion.adapter = mAnswerAdapter
        viewModel.bookingId.value = args.bookingId
        // A null booking leaves the screen as it was, and the buttons keep acting on the last
        // booking they were bound to.
        viewModel.booking.observe(viewLifecycleOwner) { booking -> booking?.let { bindActions(it) } }
    }

    override fun onResume() {
        super.onResume()
        sendScreenView("FACILITY_BOOKING_V2_BOOKING_INFO")
    }

    /**
     * Runs again for each new booking value. setOnClickListener replaces the earlier listeners, so
     * the buttons always act on the latest booking.
     */
    private fun bindActions(booking: Booking) {
        // Answer ids are matched to option ids to show the options' texts. An id with no matching
        // option is shown as it is, and questions without an answer are dropped. For example,
        // answer ["o2"] with options o1 "Yes" and o2 "No" shows "No".
        mAnswerAdapter.submitList(booking.facility?.questions.orEmpty().mapNotNull { question ->
            booking.answer?.get(question.objectId ?: "")?.let { answer ->
                val texts = answer.map { id -> question.options?.find { it.objectId == id }?.option ?: id }
                (question.question.orEmpty() to question.type.orEmpty()) to texts
            }
        })
        binding.buttonPayment.setOnClickListener {
            (requireActivity() as FacilityBookingNextActivity).onPaymentGatewayRequested(booking)
        }
        binding.buttonQRCode.setOnClickListener {
            // The QR screen gets the id from the args rather than from the booking, and loads the
            // booking itself.
            navigate(FacilityMyBookingDetailFragmentDirections.actionFacilityMyBookingDetailToQr(args.bookingId))
        }
        binding.buttonUrlClub.setOnClickListener {
            // A missing URL or facility name is passed on as an empty string; the same holds for
            // the guest button below.
            WebActivity.start(this, booking.registerUrlClub.orEmpty(), booking.facility?.name.orEmpty())
        }
        binding.buttonUrlGuest.setOnClickListener {
            WebActivity.start(this, booking.registerUrlGuest.orEmpty(), booking.facility?.name.orEmpty())
        }
        binding.buttonCancel.setOnClickListener {
            // The dialog's title reuses the cancel button's text, and cancel() runs only when the
            // positive button is pressed.
            CustomDialog.getInstance(
                requireContext(),
                title = binding.buttonCancel.text.toString(),
                positiveButtonClicked = { cancel() }
            ).show()
        }
    }

    private fun cancel() {
        // Each confirmation observes a new LiveData from viewModel.cancel(). On an error the user
        // stays on this screen and sees a snackbar, with "Error" when there is no message.
        viewModel.cancel().observe(viewLifecycleOwner) { resource ->
            when (resource.status) {
                // After a successful cancel, home opens on the My Booking tab rather than on the
                // page the user came from.
                Status.SUCCESS -> navigate(
                    FacilityMyBookingDetailFragmentDirections.actionFacilityMyBookingDetailToHome(
                        page = FacilityHomeFragment.MY_BOOKING
                    )
                )
                Status.ERROR -> snackError(requireActivity(), resource.message ?: "Error")
                Status.LOADING -> Unit
            }
        }
    }
}
