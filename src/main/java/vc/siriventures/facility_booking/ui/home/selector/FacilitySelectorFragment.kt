/*
 * Shows facilities from FacilitySelectorViewModel grouped into sections by project name, each
 * section laid out as a two-column grid. onViewCreated attaches observers to the view model's
 * facilities and shouldShowError LiveData. Each facilities emission runs bindData, which shows or
 * hides the no-data text and appends one inflated section per project to the container. Tapping a
 * facility navigates to its detail screen with the facility id, and error emissions appear as a
 * snackbar.
 */
package vc.siriventures.facility_booking.ui.home.selector

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import org.koin.android.viewmodel.ext.android.getViewModel

import vc.siriventures.facility_booking.R
import vc.siriventures.facility_booking.databinding.FragmentFacilitySelectorBinding
import vc.siriventures.facility_booking.model.Facility
import vc.siriventures.facility_booking.ui.base.BaseFragment
import vc.siriventures.facility_booking.ui.home.FacilityHomeFragmentDirections
import vc.siriventures.facility_booking.utils.GridSpacingItemDecoration
import vc.siriventures.facility_booking.utils.inflate
import vc.siriventures.facility_booking.utils.navigate
import vc.siriventures.facility_booking.utils.snackError

class FacilitySelectorFragment : BaseFragment() {

    companion object {
        fun newInstance() = FacilitySelectorFragment()
    }

    lateinit var binding: FragmentFacilitySelectorBinding
    /**
     * The Koin lookup runs on first access, which happens in onCreateView when the binding
     * receives the view model.
     */
    private val viewModel by lazy { getViewModel<FacilitySelectorViewModel>() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentFacilitySelectorBinding.inflate(inflater,container,false)
        // Gives the binding a lifecycle so it can follow LiveData values from the view model while
        // the view exists.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        attachObserver()
    }

    override fun onResume() {
        super.onResume()

        sendScreenView("FACILITY_BOOKING_V2_ROOM_LIST")
    }

    private fun attachObserver() {
        // Observers are tied to the view lifecycle, so they are removed when the view is destroyed
        // and are not stacked when the view is created again.
        viewModel.facilities.observe(viewLifecycleOwner,  { data ->
            bindData(data)
        })

        viewModel.shouldShowError.observe(viewLifecycleOwner, { value ->
            snackError(requireActivity(), value ?: "Error")
        })
    }

    private fun bindData(facilities: List<Facility>) {
        // The empty-state text is visible only when the emitted list is empty.
        if (facilities.isNotEmpty()) {
            requireView().findViewById<TextView>(R.id.textNoData).visibility = View.GONE
        } else {
            requireView().findViewById<TextView>(R.id.textNoData).visibility = View.VISIBLE
        }
        // Facilities without a project share one untitled section
        facilities.groupByTo(HashMap()) { it.project?.name ?: "" }
            .forEach { item ->
                val sectionBinding: View = requireView().findViewById<LinearLayout>(R.id.container)
                    .inflate(R.layout.view_facility_section)

                // An empty key marks the group of facilities without a project, whose title is
                // hidden. For example, projects "A", "B" and null give titled sections "A" and "B"
                // plus one untitled section. Section order follows HashMap iteration, not list
                // order.
                if (item.key.isNotEmpty()) {
                    sectionBinding.findViewById<TextView>(R.id.textSectionTitle).text = item.key
                } else {
                    sectionBinding.findViewById<TextView>(R.id.textSectionTitle).visibility = View.GONE
                }

                sectionBinding.findViewById<RecyclerView>(R.id.list).apply {
                    layoutManager = GridLayoutManager(context, 2)
                    // The decoration's column count of 2 matches the grid's span count, and its
                    // spacing is the activity_vertical_margin dimension in pixels.
                    addItemDecoration(GridSpacingItemDecoration(2,
                        resources.getDimensionPixelSize(R.dimen.activity_vertical_margin), false, 0)
                    )
                    // Each section gets an adapter holding only its own facilities; a tap passes
                    // the id to launchDetail.
                    adapter = FacilitySectionAdapter(item.value, ::launchDetail)
                }
                requireView().findViewById<LinearLayout>(R.id.container).addView(sectionBinding)
            }
    }

    private fun launchDetail(facilityId: String) {
        // Navigation uses the home graph's action, so the detail destination receives the tapped
        // facility's objectId.
        navigate(FacilityHomeFragmentDirections.actionFacilityHomeToDetail(facilityId))
    }
}
