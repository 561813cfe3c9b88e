/*
 * Builds the facility-booking home screen: a ViewPager2 with two tabs, Facilities and My Booking,
 * under the activity's toolbar. onCreateView inflates the layout through data binding.
 * onViewCreated then wires the pager, the tabs and their icons, and selects the start page from
 * the navigation args. When the args carry a bookingId, it also redirects once to that booking's
 * detail screen.
 */
package vc.siriventures.facility_booking.ui.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import com.google.android.material.tabs.TabLayoutMediator
import kotlinx.android.synthetic.main.fragment_facility_home.view.*
import vc.siriventures.facility_booking.R
import vc.siriventures.facility_booking.databinding.FragmentFacilityHomeBinding
import vc.siriventures.facility_booking.ui.FacilityBookingNextActivity
import vc.siriventures.facility_booking.ui.base.BaseFragment
import vc.siriventures.facility_booking.utils.navigate

class FacilityHomeFragment : BaseFragment() {

    /**
     * These page indices drive both the tab titles and the icons, and args.page uses the same
     * numbering.
     */
    companion object {
        const val FACILITY = 0
        const val MY_BOOKING = 1
    }

    lateinit var binding: FragmentFacilityHomeBinding
    val args: FacilityHomeFragmentArgs by navArgs()
    /**
     * This instance field keeps the redirect to one per fragment instance; when the view is
     * rebuilt, onViewCreated runs again but finds the flag already false.
     */
    private var shouldRedirectToBookingDetail : Boolean = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentFacilityHomeBinding.inflate(inflater, container, false)
        // Binding observations follow the view lifecycle, so they stop when the view is destroyed
        // even if the fragment stays alive.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (requireActivity() as FacilityBookingNextActivity).setupToolbar(binding.toolbar)

        view.viewPager.adapter = FacilityHomePagerAdapter(childFragmentManager, viewLifecycleOwner.lifecycle)
        // attach() creates one tab per adapter page, so the tabs exist only after this call.
        TabLayoutMediator(view.tabLayout, view.viewPager) { tab, position ->
            tab.text = when (position) {
                FACILITY -> getString(R.string.facilities)
                MY_BOOKING -> getString(R.string.my_booking)
                else -> getString(R.string.my_booking)
            }
            view.viewPager.setCurrentItem(tab.position, true)
        }.attach()

        // Icons are set after attach because the tabs do not exist before it; a tab at any index
        // other than 0 or 1 gets no icon.
        for (i in 0 until view.tabLayout.tabCount) {
            val tab = view.tabLayout.getTabAt(i)
            when (i) {
                FACILITY -> {
                    tab?.setIcon(R.drawable.ic_door)
                }
                MY_BOOKING -> {
                    tab?.setIcon(R.drawable.ic_calendar)
                }
            }
        }

        // Passing false jumps to the page without animation; for example, page = 1 opens straight
        // on My Booking.
        view.viewPager.setCurrentItem(args.page, false)

        // The redirect runs after the pager is positioned, so going back from the detail screen
        // shows this screen on args.page.
        if (args.bookingId != null && shouldRedirectToBookingDetail) {
            shouldRedirectToBookingDetail = false
            redirectToBookingDetail(args.bookingId!!)
        }

    }

    private fun redirectToBookingDetail(bookingId : String) {
        navigate(FacilityHomeFragmentDirections.actionFacilityHomeToMyBookingDetail(bookingId))
    }

}
