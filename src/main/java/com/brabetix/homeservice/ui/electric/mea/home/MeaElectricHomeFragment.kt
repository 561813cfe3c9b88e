/*
 * Hosts the MEA home screen. newInstance stores a ca string in the arguments, onCreate reads it
 * back and turns on the options menu, and onViewCreated passes the layout's energy widget and that
 * string to the presenter. Each resume logs a screen view, and the settings menu is inflated into
 * the options menu.
 */
package com.brabetix.homeservice.ui.electric.mea.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.ViewGroup
import com.brabetix.homeservice.R
import com.brabetix.homeservice.ui.base.BaseV2Fragment
import org.koin.androidx.scope.currentScope

class MeaElectricHomeFragment : BaseV2Fragment<MeaElectricHomeContract.View, MeaElectricHomeContract.Presenter>(), MeaElectricHomeContract.View {

    private var mCA: String? = null
    override val mPresenter: MeaElectricHomeContract.Presenter by currentScope.inject()

    override fun showError(message: String) {
    }

    companion object {
        private const val CA = "CA"
        fun newInstance(ca: String): MeaElectricHomeFragment {
            val fragment = MeaElectricHomeFragment()
            val args = Bundle()
            args.putString(CA, ca)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mCA = arguments?.getString(CA)
        // Without this call, onCreateOptionsMenu is never invoked and the settings menu does not
        // appear.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): android.view.View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_electric_mea, container, false)
    }

    override fun onResume() {
        super.onResume()
        sendScreenView("MEA_MAIN")
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the ca argument is missing, the widget is never loaded and only the inflated layout
        // shows.
        mCA?.let {
            mPresenter.loadWidget(requireView().findViewById(R.id.meaWidget), it)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_settings, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }
}
