/*
 * Shows the air-cleaning services for a unit as a sorted list and sends a tapped service on to the
 * selection screen. The unit id comes from the navigation arguments and reaches the presenter
 * through init before start. The presenter answers through bindData and the loading methods. A
 * back press asks for confirmation, then empties the cart and closes the activity.
 */
package com.brabetix.homeservice.ui.cleaning.air.category

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.cleaning.air.AirCleaningService
import com.brabetix.homeservice.ui.base.BaseV2Fragment
import com.brabetix.homeservice.util.alert
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.navigate
import com.brabetix.homeservice.util.show
import com.brabetix.homeservice.util.snackError
import org.koin.androidx.scope.currentScope

class AirCleaningCategoryFragment : BaseV2Fragment<AirCleaningCategoryContract.View, AirCleaningCategoryContract.Presenter>(), AirCleaningCategoryContract.View {

    override val mPresenter: AirCleaningCategoryContract.Presenter by currentScope.inject()

    val args: AirCleaningCategoryFragmentArgs by navArgs()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_air_cleaning_category, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapter is a field built with the fragment, so the same instance is reattached if
        // the view is recreated.
        view.findViewById<RecyclerView>(R.id.list).adapter = mAdapter

        // The callback is tied to viewLifecycleOwner, so it is dropped with the view. Because it
        // is enabled, it takes every back press, and only confirming the dialog empties the cart
        // and finishes the activity.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object: OnBackPressedCallback(true){
            override fun handleOnBackPressed() {
                requireActivity().alert(
                    getString(R.string.warning_empty_cart_message),
                    getString(R.string.leave_this_page),
                    confirmMessage = getString(R.string.confirm)){
                    mPresenter.emptyCart()
                    requireActivity().finish()
                }
            }
        })

        mPresenter.init(args.unitId)
        mPresenter.start()
    }

    override fun onResume() {
        super.onResume()

        sendScreenView("SERVICE_AIR_CLEANING_CATEGORY")
    }

    /**
     * Each tap logs a SELECT event carrying the service's objectId, then navigates with the
     * service's title, the unit id and the service itself.
     */
    val mAdapter = CategoryAdapter{
        sendEvent(
            "SERVICE_AIR_CLEANING_CATEGORY",
            "SELECT",
            "SERVICE",
            optionalProp = *arrayOf("ServiceId" to (it.objectId ?: "")))

        navigate(AirCleaningCategoryFragmentDirections.actionAirCleaningCategoryToSelection(it.title ?: "", args.unitId, it))
    }

    override fun bindData(services: List<AirCleaningService>) {
        // The list is sorted by orderNo before it is submitted, so the order shown does not depend
        // on the order received.
        mAdapter.submitList(services.sortedBy { it.orderNo })
    }

    override fun showLoading() {
        requireView().findViewById<View>(R.id.progressBar).show()
    }

    override fun hideLoading() {
        requireView().findViewById<View>(R.id.progressBar).hide()
    }

    override fun showError(message: String) {
        activity?.snackError(message)
    }
}
