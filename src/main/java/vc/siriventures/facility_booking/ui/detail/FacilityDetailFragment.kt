/*
 * Shows the details of one facility. The fragment reads the facility id from its navigation
 * arguments and passes it to FacilityDetailViewModel. It then observes the loaded facility to show
 * the maximum bookable duration. The book button sends the same id on to the calendar.
 */
package vc.siriventures.facility_booking.ui.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.google.android.material.button.MaterialButton

import org.koin.android.viewmodel.ext.android.viewModel

import androidx.navigation.fragment.navArgs

import vc.siriventures.facility_booking.R
import vc.siriventures.facility_booking.databinding.FragmentFacilityDetailBinding
import vc.siriventures.facility_booking.ui.FacilityBookingNextActivity
import vc.siriventures.facility_booking.ui.base.BaseFragment
import vc.siriventures.facility_booking.utils.navigate

class FacilityDetailFragment : BaseFragment() {
    private lateinit var binding: FragmentFacilityDetailBinding
    private val viewModel: FacilityDetailViewModel by viewModel()
    val args: FacilityDetailFragmentArgs by navArgs()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = FragmentFacilityDetailBinding.inflate(inflater, container, false).also {
        binding = it
        it.lifecycleOwner = viewLifecycleOwner
        it.viewModel = viewModel
    }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This cast throws ClassCastException if any other activity hosts the fragment.
        val activity = requireActivity() as FacilityBookingNextActivity
        activity.setupToolbar(binding.toolbar)
        activity.title = ""
        attachObserver()
        // Setting the id fires the view model's switchMap, which loads the facility that
        // attachObserver listens for.
        viewModel.facilityId.value = args.facilityId

        requireView().findViewById<MaterialButton>(R.id.buttonBook).setOnClickListener {
            navigate(FacilityDetailFragmentDirections.actionFacilityDetailToCalendar(args.facilityId))
        }
    }

    override fun onResume() {
        super.onResume()
        sendScreenView("FACILITY_BOOKING_V2_ROOM_INFO")
    }

    private fun attachObserver() {
        viewModel.facility.observe(viewLifecycleOwner) { facility ->
            facility?.run {
                // A maximum slot of 0 means there is no booking limit
                requireView().findViewById<TextView>(R.id.tvMaxSession).text =
                    if (bookingCondition?.maximumSlot != 0) {
                        // Total minutes is slots times minutePerSlot. For example, 3 slots of 30
                        // minutes gives 90, and a null minutePerSlot gives 0.
                        convertMinuteToSessionReadable(
                            (bookingCondition?.maximumSlot ?: 1) * (minutePerSlot ?: 0)
                        )
                    } else {
                        getString(R.string.unlimited)
                    }
            }
        }
    }

    /**
     * For example, 45 gives "45" with the minutes text, 120 gives "2" with the hours text, and 90
     * gives "1.30" with the hours text. The digits after the dot are minutes, not a decimal
     * fraction.
     */
    private fun convertMinuteToSessionReadable(minute: Int) =
        if (minute < 60) {
            String.format("%02d " + getString(R.string.minutes), minute % 60)
        } else {
            if (minute % 60 == 0) {
                String.format("%d " + getString(R.string.hours), (minute / 60))
            } else {
                String.format(
                    "%d.%02d " + getString(R.string.hours),
                    (minute / 60),
                    (minute % 60)
                )
            }
        }
}
