/*
 * Shows the MEA electricity settings screen inside MEAElectricMainActivity, setting the toolbar
 * title on create and clearing it on destroy. onViewCreated reads the Hut from the fragment
 * arguments and passes it to the presenter. Tapping the reset card shows an alert whose block asks
 * the presenter to delete the CA. The presenter then calls back into the loading, error and
 * launchNext methods here.
 */
package com.brabetix.homeservice.ui.electric.mea.setting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.Hut
import com.brabetix.homeservice.ui.base.BaseV2Fragment
import com.brabetix.homeservice.ui.electric.mea.MEAElectricMainActivity
import com.brabetix.homeservice.util.alert
import com.brabetix.homeservice.util.alertError
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.show
import kotlinx.android.synthetic.main.fragment_electric_mea_setting.view.*
import org.koin.androidx.scope.currentScope

class MeaElectricSettingFragment : BaseV2Fragment<MeaElectricSettingContract.View, MeaElectricSettingContract.Presenter>(), MeaElectricSettingContract.View {

    companion object {
        const val HOME = "HOME"

        /**
         * Stores the Hut as a Parcelable under HOME so onViewCreated can read it back, and the
         * arguments bundle keeps it when the fragment is recreated.
         */
        fun newInstance(home: Hut): MeaElectricSettingFragment {
            val frag = MeaElectricSettingFragment()
            val args = Bundle()
            args.putParcelable(HOME, home)
            frag.arguments = args
            return frag
        }
    }

    override val mPresenter: MeaElectricSettingContract.Presenter by currentScope.inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (activity as MEAElectricMainActivity).findViewById<TextView>(R.id.textToolbar)?.text = getString(R.string.mea_setting_title)

        // Turns on the two menu callbacks below, and both of them clear the menu, so this screen
        // shows no option items, including any the activity added.
        setHasOptionsMenu(true)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        menu.clear()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        menu.clear()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_electric_mea_setting, container, false)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If the argument is missing, init is never called and a later deleteCA does nothing.
        arguments?.getParcelable<Hut>(HOME)?.let {
            mPresenter.init(it)
        }

        view.cardResetCA.setOnClickListener {
            activity?.apply {
                alert(getString(R.string.reset_ca_number_confirm)) {
                    mPresenter.deleteCA()
                }
            }
        }
    }

    /**
     * Requires the host to be MEAElectricMainActivity, because the cast throws otherwise. It pops
     * this fragment off the back stack first, then tells the activity the consent was accepted.
     */
    override fun launchNext() {
        (activity as MEAElectricMainActivity).supportFragmentManager.popBackStack()
        (activity as MEAElectricMainActivity).onConsentAccepted()
    }

    override fun showLoading() {
        // Requires the fragment's view to still exist, since the non-null assertion throws on a
        // null view.
        view!!.progressBar.show()
    }

    override fun hideLoading() {
        view!!.progressBar.hide()
    }

    override fun showError(message: String) {
        activity?.alertError(message)
    }

    /**
     * Clears the title set in onCreate before the fragment is destroyed.
     */
    override fun onDestroy() {
        (activity as MEAElectricMainActivity).findViewById<TextView>(R.id.textToolbar)?.text = ""
        super.onDestroy()
    }

}
