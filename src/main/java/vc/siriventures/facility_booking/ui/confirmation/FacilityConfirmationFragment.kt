/*
 * Copies the facility id and booking from the navigation args into the view model. It then binds
 * the view model's facility, pricing and acceptTermStatus to the terms text, the answer list, the
 * fixed-cost list and the book button. book() observes the LiveData returned by viewModel.book()
 * and turns its status into the progress bar, navigation or an error snackbar.
 */
package vc.siriventures.facility_booking.ui.confirmation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import org.koin.android.viewmodel.ext.android.viewModel
import vc.siriventures.facility_booking.api.common.Status
import vc.siriventures.facility_booking.databinding.FragmentFacilityConfirmationBinding
import vc.siriventures.facility_booking.model.Booking
import vc.siriventures.facility_booking.model.Facility
import vc.siriventures.facility_booking.ui.FacilityBookingNextActivity
import vc.siriventures.facility_booking.ui.adapter.FacilityAnswerListAdapter
import vc.siriventures.facility_booking.ui.adapter.FixCostAdapter
import vc.siriventures.facility_booking.ui.base.BaseFragment
import vc.siriventures.facility_booking.utils.navigate
import vc.siriventures.facility_booking.utils.snackError

/**
 * Shows the booking put together on the options screen with its price, and books it once the
 * terms are accepted; then goes back to the home screen on the page given in the arguments, which
 * opens the new booking.
 */
class FacilityConfirmationFragment : BaseFragment() {
    private lateinit var binding: FragmentFacilityConfirmationBinding
    private val viewModel: FacilityConfirmationViewModel by viewModel()
    private val args: FacilityConfirmationFragmentArgs by navArgs()
    /**
     * Created with the fragment rather than its view, so the same adapter is attached again when
     * the view is recreated.
     */
    private val mAnswerAdapter = FacilityAnswerListAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentFacilityConfirmationBinding.inflate(inflater, container, false)
        // Binding expressions follow LiveData only when a lifecycle owner is set. The view's owner
        // stops those updates once the view is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (requireActivity() as FacilityBookingNextActivity).setupToolbar(binding.toolbar)
        binding.listQuestion.adapter = mAnswerAdapter
        attachObserver()
    }

    override fun onResume() {
        super.onResume()
        sendScreenView("FACILITY_BOOKING_V2_BOOKING_CONFIRMATION")
    }

    private fun attachObserver() {
        with(viewModel) {
            // The view model gets its facility id and booking only from these args, and they are
            // written again each time the view is created, before the observers below are
            // attached.
            facilityId.value = args.facilityId
            booking.value = args.booking

            // The answer list is rebuilt from the args' booking whenever the facility changes; a
            // null facility gives an empty list.
            facility.observe(viewLifecycleOwner) { facility ->
                binding.tvTermsConditions.text = facility?.terms
                mAnswerAdapter.submitList(answers(facility, args.booking))
            }
            pricing.observe(viewLifecycleOwner) { pricing ->
                binding.fixCostLayout.adapter = FixCostAdapter(pricing?.fixCosts.orEmpty())
            }
            // Book stays disabled until acceptTermStatus is exactly true. A null value, before the
            // box is first touched, counts as not accepted.
            acceptTermStatus.observe(viewLifecycleOwner) { accepted ->
                binding.buttonBook.isEnabled = accepted == true
            }
        }
        // The checkbox writes into acceptTermStatus, and the observer above turns that value into
        // the button state.
        binding.checkboxAccept.setOnCheckedChangeListener { _, isChecked ->
            viewModel.acceptTermStatus.value = isChecked
        }
        binding.buttonBook.setOnClickListener { book() }
    }

    /**
     * Each question of the facility with the booking's answers to it: option ids are shown as the
     * options' texts.
     */
    private fun answers(facility: Facility?, booking: Booking): List<Pair<Pair<String, String>, List<String>>> =
        facility?.questions.orEmpty().mapNotNull { question ->
            booking.answer?.get(question.objectId ?: "")?.let { answer ->
                val texts = answer.map { id -> question.options?.find { it.objectId == id }?.option ?: id }
                (question.question.orEmpty() to question.type.orEmpty()) to texts
            }
        }

    /**
     * The button is disabled at once, so a second tap can't start another booking while this one
     * loads. Only an error enables it again.
     */
    private fun book() {
        binding.buttonBook.isEnabled = false
        // Each tap observes a new LiveData from viewModel.book().
        viewModel.book().observe(viewLifecycleOwner) { resource ->
            binding.progressBar.visibility = if (resource.status == Status.LOADING) View.VISIBLE else View.GONE
            when (resource.status) {
                // Home gets the page from the args and the new booking's objectId. The id is null
                // when the success carries no data.
                Status.SUCCESS -> navigate(
                    FacilityConfirmationFragmentDirections.actionFacilityConfirmationToFacilityHome(
                        page = args.page,
                        bookingId = resource.data?.objectId
                    )
                )
                // The user can retry after the snackbar, since the button is enabled again. A null
                // message shows "Error".
                Status.ERROR -> {
                    binding.buttonBook.isEnabled = true
                    snackError(requireActivity(), resource.message ?: "Error")
                }
                // Loading only shows the progress bar, which is set above.
                Status.LOADING -> Unit
            }
        }
    }
}
