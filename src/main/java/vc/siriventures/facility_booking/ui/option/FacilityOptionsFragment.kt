/*
 * Shows the booking options for one facility and passes the chosen booking on to a confirmation
 * screen. The navigation arguments are first written into the view model. Its available-slot and
 * facility LiveData are then observed: the slots fill an end-time spinner, and the facility fills
 * a guest-count spinner and the question list. Each answer from the question list is merged into
 * the view model's answer value, which is reset to null whenever the view is created. The book
 * button reads the view model's booking info, adds the project code and navigates with the
 * facility id.
 */
package vc.siriventures.facility_booking.ui.option

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import org.koin.android.viewmodel.ext.android.getViewModel
import vc.siriventures.facility_booking.R
import vc.siriventures.facility_booking.databinding.FragmentFacilityOptionsBinding
import vc.siriventures.facility_booking.ui.FacilityBookingNextActivity
import vc.siriventures.facility_booking.ui.adapter.FacilityQuestionListAdapter
import vc.siriventures.facility_booking.ui.base.BaseFragment
import vc.siriventures.facility_booking.ui.home.FacilityHomeFragment
import vc.siriventures.facility_booking.utils.navigate

class FacilityOptionsFragment : BaseFragment() {
    private lateinit var binding: FragmentFacilityOptionsBinding
    /**
     * Resolved lazily through Koin on first access, which happens in onCreateView when the binding
     * receives it.
     */
    internal val viewModel by lazy { getViewModel<FacilityOptionsViewModel>() }
    val args  by navArgs<FacilityOptionsFragmentArgs>()
    /**
     * Runs for each answer the list reports; a null current value means nothing has been collected
     * since the reset in onViewCreated.
     */
    internal val mQuestionAdapter = FacilityQuestionListAdapter{
        with(viewModel){
            // merge the new answer into the answers collected so far
            val current = answer.value
            if (current != null) {
                answer.postValue(current + it)
            } else {
                answer.postValue(it)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentFacilityOptionsBinding.inflate(inflater, container, false).also {
            // Lets LiveData bound in the layout follow the view's lifecycle rather than the
            // fragment's.
            it.lifecycleOwner = viewLifecycleOwner
            it.viewModel = viewModel
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (requireActivity() as FacilityBookingNextActivity).setupToolbar(binding.toolbar)
        view.findViewById<RecyclerView>(R.id.listQuestion).adapter = mQuestionAdapter
        // The collected answers start empty with each new view, as its list shows none.
        viewModel.answer.postValue(null)
        attachObserver()
    }

    override fun onResume() {
        super.onResume()
        // Recorded on every resume, so coming back to this screen logs another view.
        sendScreenView("FACILITY_BOOKING_V2_BOOKING_OPTIONS")
    }


    private fun attachObserver() {
        with(viewModel) {
            // Copies the navigation arguments into the view model before any observer below is
            // registered.
            facilityId.value = args.facilityId
            startDateTimeInMillis.value =  args.startTime
            endTimeDateTimeInMillis.value = args.endTime

            availableSlot.observe(viewLifecycleOwner) {
                if (it != null) {
                    val slots = it.first
                    // Parsed as (size ?: 0) > 1, so a null list counts as zero slots, and a single
                    // slot shows the plain end-time text instead of the spinner.
                    val hasSeveralSlots = slots?.size ?: 0 > 1
                    val facility = it.second

                    if(hasSeveralSlots){
                        val maximumSlot = facility?.bookingCondition?.maximumSlot

                        // Trims the list to maximumSlot when that limit is set and nonzero,
                        // clamped to the list size: with six slots, a limit of four keeps the
                        // first four and a limit of ten keeps all six.
                        val newSlot = if(maximumSlot != null && maximumSlot != 0) {
                            slots?.subList(0, if(maximumSlot > (slots?.size ?: 0)) slots?.size ?: 0 else maximumSlot)
                        } else {
                            slots
                        }

                        // slots after the first unavailable one are cut off
                        val index = newSlot?.indexOf(0)

                        // For values [5, 5, 0, 5] the index is 2 and two entries remain, while a 0
                        // at the front leaves an empty list. A null list gives a null index, which
                        // takes this branch and stays null.
                        val listSlot = if(index != -1) {
                            newSlot?.subList(0, index ?: 0)
                        } else {
                            newSlot
                        }

                        binding.textTimeEnd.visibility = View.GONE
                        binding.spinnerTimeEnd.visibility = View.VISIBLE
                        //Set adapter
                        try {
                            val adapter =
                                TimeSpinnerAdapter(requireContext(),
                                    R.layout.view_text_facility_time,
                                    listSlot,
                                    facility?.minutePerSlot ?: 0
                                )
                            binding.spinnerTimeEnd.adapter = adapter
                        } catch (e:NumberFormatException) {

                        }
                    } else {
                        binding.textTimeEnd.visibility = View.VISIBLE
                        binding.spinnerTimeEnd.visibility = View.GONE
                    }
                }
            }

            facility.observe(viewLifecycleOwner){ item ->
                context?.let {
                    it.let { context ->
                        if(null != item?.maxGuest) {
                            // Offers every guest count from 0 to maxGuest inclusive, so maxGuest 3
                            // gives [0, 1, 2, 3] and each spinner position equals the count it
                            // shows.
                            val seatSpace = (0..(item.maxGuest ?: 0)).toList()
                            val adapter = ArrayAdapter(context, android.R.layout.simple_spinner_item, seatSpace)
                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                            //Spinner select
                            val spinner = requireView().findViewById(R.id.spinner) as Spinner
                            spinner.adapter = adapter
                            spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                                    // onNothingSelected posts nothing, so the last selected count
                                    // stays in the view model.
                                    guestSeatReserved.postValue(seatSpace[position])
                                }

                                override fun onNothingSelected(parent: AdapterView<*>?) {

                                }
                            }
                        }
                    }
                    // questions
                    if(null != item?.questions){
                        // The list is replaced only when the facility has questions; a null list
                        // keeps the previous one.
                        mQuestionAdapter.submitList(item.questions)
                    }
                }

            }

            binding.buttonBook.setOnClickListener {
                val bookingInfo = getBookingInfo()
                // The project code is set only when the facility has a project.
                facility.value?.project?.let { bookingInfo.facilityProjectCode = it.objectId }
                // The trailing MY_BOOKING is passed through unchanged as the third navigation argument.
                val action = FacilityOptionsFragmentDirections.actionFacilityOptionsToFacilityConfirmation(args.facilityId, bookingInfo, FacilityHomeFragment.MY_BOOKING)
                navigate(action)
            }
        }
    }
}
