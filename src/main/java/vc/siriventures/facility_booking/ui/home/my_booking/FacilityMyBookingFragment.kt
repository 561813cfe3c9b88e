/*
 * Hosts the my-booking page: it inflates a data-bound layout wired to a Koin-provided view model,
 * attaches the booking adapter to the list, then observes the view model's bookings and error
 * messages. Non-empty lists go to the adapter, errors show as a snackbar, and tapping a row
 * navigates to that booking's detail.
 */
package vc.siriventures.facility_booking.ui.home.my_booking

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import org.koin.android.viewmodel.ext.android.viewModel
import vc.siriventures.facility_booking.R
import vc.siriventures.facility_booking.databinding.FragmentFacilityMyBookingBinding
import vc.siriventures.facility_booking.model.Booking
import vc.siriventures.facility_booking.ui.base.BaseFragment
import vc.siriventures.facility_booking.ui.home.FacilityHomeFragmentDirections
import vc.siriventures.facility_booking.utils.navigate
import vc.siriventures.facility_booking.utils.snackError

class FacilityMyBookingFragment : BaseFragment() {
  private val viewModel: FacilityMyBookingViewModel by viewModel()
  private lateinit var binding: FragmentFacilityMyBookingBinding
  /**
   * Built with the fragment rather than its view, so the same adapter and its current list are
   * reattached when the view is recreated.
   */
  val adapter: BookingAdapter =
    BookingAdapter {
      navigate(
        FacilityHomeFragmentDirections.actionFacilityHomeToMyBookingDetail(
          it.objectId ?: ""
        )
      )
    }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    binding = FragmentFacilityMyBookingBinding.inflate(inflater, container, false)
    // Lets LiveData expressions in the layout follow the view's lifecycle.
    binding.lifecycleOwner = viewLifecycleOwner
    binding.viewModel = viewModel
    return binding.root
  }

  override fun onViewCreated(
    view: View,
    savedInstanceState: Bundle?
  ) {
    super.onViewCreated(view, savedInstanceState)
    requireView().findViewById<RecyclerView>(R.id.list).run {
      adapter = this@FacilityMyBookingFragment.adapter
    }
    initObservers()
  }

  override fun onResume() {
    super.onResume()
    sendScreenView("FACILITY_BOOKING_V2_MY_BOOKING")
  }

  private fun initObservers() {
    viewModel.run {
      booking.observe(viewLifecycleOwner, androidx.lifecycle.Observer { booking ->
        if (!booking.isNullOrEmpty()) bindData(booking)
      })
      shouldShowError.observe(viewLifecycleOwner, androidx.lifecycle.Observer {
        // A null message falls back to the literal "Error".
        requireActivity().snackError(it ?: "Error")
      })
    }
  }

  private fun bindData(bookings: List<Booking>) {
    adapter.submitList(bookings)
  }

  companion object {
    fun newInstance(): FacilityMyBookingFragment = FacilityMyBookingFragment()
  }
}
