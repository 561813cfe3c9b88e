/*
 * Fragment for the Trendy Wash home screen: it shows the machine list, the credit balance, a QR
 * scan action and an add-money button. It takes unit id, user id and title from its arguments and
 * hands the ids to a presenter resolved through Koin. In onViewCreated it calls init, then start,
 * then observes the presenter's machines and credit LiveData; each resource state becomes a
 * loading, data or error call on this fragment. A scanner result comes back through
 * onActivityResult to the presenter. The presenter then calls launchMachine or showErrorNoTitle on
 * this fragment.
 */
package com.brabetix.homeservice.ui.washingmachine.trendywash.home

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.brabetix.homeservice.R
import com.brabetix.homeservice.data.network.Resource
import com.brabetix.homeservice.model.api.partner.trendywash.TrendyWashCredit
import com.brabetix.homeservice.model.api.partner.trendywash.TrendyWashMachine
import com.brabetix.homeservice.ui.base.BaseV2Fragment
import com.brabetix.homeservice.ui.scanner.QRScannerActivity
import com.brabetix.homeservice.ui.washingmachine.trendywash.TrendyWashMainActivity
import com.brabetix.homeservice.util.alertError
import com.brabetix.homeservice.util.alertMessageError
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.show
import org.koin.androidx.scope.currentScope

class TrendyWashHomeFragment : BaseV2Fragment<TrendyWashHomeContract.View, TrendyWashHomeContract.Presenter>()
    , TrendyWashHomeContract.View {

    private var mUnitId: String? = null
    private var mUserId: String? = null
    private var mTitle: String? = null

    companion object {
        const val TITLE = "TITLE"
        const val UNIT_ID = "UNIT_ID"
        const val USER_ID = "USER_ID"

        /**
         * Stores the ids and title in the arguments bundle, which onCreate reads back. A null
         * title makes the toolbar show "Trendy Wash" instead.
         */
        fun newInstance(unitId: String, userId: String, title: String?): TrendyWashHomeFragment {
            val f = TrendyWashHomeFragment()
            val bundle = Bundle()
            bundle.putString(UNIT_ID, unitId)
            bundle.putString(USER_ID, userId)
            bundle.putString(TITLE, title)
            f.arguments = bundle
            return f
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mUnitId = arguments?.getString(UNIT_ID)
        mUserId = arguments?.getString(USER_ID)
        mTitle = arguments?.getString(TITLE)
    }

    override fun onResume() {
        super.onResume()
        sendScreenView("TRENDY_WASH_MAIN")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_trendy_wash_home, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Setup toolbar
        val toolbar = view.findViewById<Toolbar>(com.plus.app.R.id.toolbar)
        val textTitle = view.findViewById<TextView>(com.plus.app.R.id.textToolbar)

        (activity as AppCompatActivity).apply {
            setSupportActionBar(toolbar)
            supportActionBar?.setTitle("")
        }

        textTitle.text = mTitle ?: "Trendy Wash"
        textTitle.isAllCaps = false

        (activity as AppCompatActivity).supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
        }

        (activity as AppCompatActivity).supportActionBar?.apply {
            setDisplayShowHomeEnabled(true)
        }
        // Setup toolbar end

        // Setup List
        requireView().findViewById<RecyclerView>(R.id.list).apply {
            isNestedScrollingEnabled = false
            setHasFixedSize(true)
            adapter = mAdapter
        }
        // Setup List end

        // Setup Button
        requireView().findViewById<AppCompatButton>(R.id.buttonAddMoney).setOnClickListener {
            (activity as TrendyWashMainActivity).launchAddMoney()
        }
        // Setup Button End

        setHasOptionsMenu(true)

        // Order matters here. init must run first because the presenter's fetches do nothing while
        // its ids are null. start must run before the observers attach because start assigns
        // machines and creditInfo; observing before that would find null LiveData and attach
        // nothing.
        mPresenter.init(mUnitId ?: "", mUserId ?: "")
        mPresenter.start()

        // Resource status: success, loading, error
        mPresenter.machines?.observe(this, object : Observer<Resource<List<TrendyWashMachine>>> {
            override fun onChanged(it: Resource<List<TrendyWashMachine>>?) {
                // A null resource has a null status and falls into the empty else branch, so the
                // screen stays as it is.
                when (it?.status) {
                    Resource.State.SUCCESS -> {
                        hideLoading()
                        it.data?.let {
                            bindData(it)
                        }
                    }
                    Resource.State.ERROR -> {
                        hideLoading()
                        showError(it.message ?: "Error")
                    }
                    Resource.State.LOADING -> {
                        // While loading, any data the resource already carries is shown under the
                        // spinner, so the list is not blanked. Null or empty data skips binding
                        // and leaves the current list alone.
                        if (!it.data.isNullOrEmpty()) {
                            it.data?.let {
                                bindData(it)
                            }
                        }
                        showLoading()
                    }
                    else -> {}
                }
            }
        })

        mPresenter.creditInfo?.observe(this, object: Observer<Resource<TrendyWashCredit>> {
            override fun onChanged(it: Resource<TrendyWashCredit>?) {
                // Credit has no loading branch, so only success and error change the screen.
                // Success with null data shows nothing, and a null remainCredits is shown as "0".
                when (it?.status) {
                    Resource.State.SUCCESS -> {
                        it.data?.let {
                            showCredit(it.remainCredits ?: "0")
                        }
                    }
                    Resource.State.ERROR -> {
                        showError(it.message ?: "Error")
                    }
                    else -> {}
                }
            }
        })


        // Logout shortcut on the title, only outside release builds
        if (!"release".contains("release")) {
            textTitle.setOnClickListener {
                (activity as TrendyWashMainActivity).logout()
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_qr, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Opening the scanner does not consume the item here; the method still returns
            // whatever the superclass returns.
            R.id.action_qr -> {
                launchQRScanner()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only successful results from the scanner request are handled. The extra may be null, and
        // the presenter then reports "Machine not found".
        if (resultCode == AppCompatActivity.RESULT_OK && requestCode == QRScannerActivity.CODE) {
            val machineNo = data?.getStringExtra(QRScannerActivity.DATA)
            mPresenter.findMachineById(machineNo)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the presenter's subscriptions when the fragment itself is destroyed, not just its
        // view.
        mPresenter.destroy()
    }

    /**
     *
     * View Functions
     */

    val mAdapter: WashingMachineAdapter = WashingMachineAdapter {
        // The adapter is built with the fragment, before any view exists, and is attached to the
        // RecyclerView in onViewCreated. A row click hands that row's machine to launchMachine.
        launchMachine(it)
    }

    override fun bindData(machines: List<TrendyWashMachine>) {
        mAdapter.setData(machines)
    }

    override fun showCredit(remainCredits: String) {
        requireView().findViewById<TextView>(R.id.textBalance).text = remainCredits
    }

    override fun showLoading() {
        requireView().findViewById<View>(R.id.progressBar).show()
    }

    override fun hideLoading() {
        requireView().findViewById<View>(R.id.progressBar).hide()
    }

    override fun launchQRScanner() {
        sendEvent("TRENDY_WASH_MAIN", "SCAN", "MACHINE_QR")
        QRScannerActivity.start(this)
    }

    override fun launchMachine(machine: TrendyWashMachine) {
        // If the host activity is not TrendyWashMainActivity, the as? cast gives null and nothing
        // opens.
        val main = requireActivity()
        (main as? TrendyWashMainActivity)?.launchWashingMachine(machine)
    }

    override fun showError(message: String) {
        activity?.alertError(message)
    }

    override fun showErrorNoTitle(message: String) {
        activity?.alertMessageError(message)
    }

    /**
     *
     * Setup Presenter
     */
    override val mPresenter: TrendyWashHomeContract.Presenter by lazy {
        // Resolved from the fragment's Koin scope the first time it is accessed, then reused for
        // the rest of the fragment's life.
        currentScope.get<TrendyWashHomeContract.Presenter>()
    }
    /**
     * Setup Presenter end
     */
}
