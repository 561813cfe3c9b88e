/*
 * Hosts the top-up screen: it reads unit and user ids from its arguments, hands them to the
 * injected presenter, and renders the credit balance plus a grid of amounts from the presenter's
 * LiveData. Tapping an amount opens TrendyWashPaymentGatewayActivity for a result, and a
 * successful return asks the presenter to fetch again. The loading, success and error states of
 * the Resource drive the progress bar, the binding and an error alert.
 */
package com.brabetix.homeservice.ui.washingmachine.trendywash.addmoney

import android.app.Activity
import com.brabetix.homeservice.data.network.Resource
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.partner.trendywash.TrendyWashCredit
import com.brabetix.homeservice.ui.base.BaseV2Fragment
import com.brabetix.homeservice.ui.washingmachine.trendywash.addmoney.payment.TrendyWashPaymentGatewayActivity
import com.brabetix.homeservice.util.alertError
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.show

import org.koin.androidx.scope.currentScope

class TrendyWashAddMoneyFragment : BaseV2Fragment<TrendyWashAddMoneyContract.View, TrendyWashAddMoneyContract.Presenter>(), TrendyWashAddMoneyContract.View {

    companion object {
        const val UNIT_ID = "UNIT_ID"
        const val USER_ID = "USER_ID"

        /**
         * Both ids travel in the arguments Bundle under UNIT_ID and USER_ID, and onCreate reads
         * them back from there; a fragment built without this factory has null ids.
         */
        fun newInstance(unitId: String, userId: String) = TrendyWashAddMoneyFragment().apply {
            arguments = Bundle().apply {
                putString(UNIT_ID, unitId)
                putString(USER_ID, userId)
            }
        }
    }

    override val mPresenter: TrendyWashAddMoneyContract.Presenter by currentScope.inject()

    private var mUnitId: String? = null
    private var mUserId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mUnitId = arguments?.getString(UNIT_ID)
        mUserId = arguments?.getString(USER_ID)
    }

    override fun onResume() {
        super.onResume()
        sendScreenView("TRENDY_WASH_TOP_UP")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_trendy_wash_add_money, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<TextView>(R.id.textToolbar).text = "เติมเงิน"
        requireView().findViewById<ImageView>(R.id.buttonBack).setOnClickListener { activity?.onBackPressed() }

        // Missing ids become empty strings here, so the presenter's null checks pass and fetch
        // still runs with them.
        mPresenter.init(mUnitId ?: "", mUserId ?: "")
        mPresenter.start()

        // This must come after start(): start triggers fetch, which assigns creditInfo, and while
        // creditInfo is still null this safe call attaches no observer.
        mPresenter.creditInfo?.observe(this, Observer { resource ->
            when(resource?.status) {
                // loading: show cached data if present
                Resource.State.LOADING -> if(resource.data != null) bindData(resource.data!!) else showLoading()
                // success
                Resource.State.SUCCESS -> {
                    hideLoading()
                    resource.data?.let { bindData(creditInfo = it) }
                }
                // error
                Resource.State.ERROR -> {
                    hideLoading()
                    showError(resource.message ?: "Error")
                }
                else -> {}
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // returning from the payment gateway reloads the balance
        if (requestCode == TrendyWashPaymentGatewayActivity.CODE && resultCode == Activity.RESULT_OK) {
            mPresenter.fetch()
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // The QR action is hidden on this screen; the safe call skips menus that lack it.
        menu.findItem(R.id.action_qr)?.isVisible = false
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the presenter's subscriptions when the fragment is destroyed.
        mPresenter.destroy()
    }

    override fun bindData(creditInfo: TrendyWashCredit) {
        // Runs for cached loading data and again on success, so the balance text and the whole
        // grid are rebuilt each time; a null remainCredits shows 0.
        requireView().findViewById<TextView>(R.id.textBalance).text = creditInfo.remainCredits ?: "0"
        // credit list
        requireView().findViewById<RecyclerView>(R.id.list).apply {
            // The column count comes from the grid_column integer resource, so it can vary with
            // the device configuration.
            layoutManager = GridLayoutManager(context, resources.getInteger(R.integer.grid_column))
            // If either id is null, the click handler returns early and no payment screen opens;
            // otherwise the tapped amount is passed on as i.
            adapter = GridMenuAdapter(itemClick = { i ->
                TrendyWashPaymentGatewayActivity.start(
                    this@TrendyWashAddMoneyFragment, mUnitId ?: return@GridMenuAdapter, mUserId ?: return@GridMenuAdapter, i)
            }).apply {
                // A null credit list yields an empty grid.
                setData(creditInfo.creditList ?: listOf())
            }
        }
    }

    override fun showLoading() {
        requireView().findViewById<View>(R.id.progressBar)?.show()
    }

    override fun hideLoading() {
        requireView().findViewById<View>(R.id.progressBar)?.hide()
    }

    override fun showError(message: String) {
        activity?.alertError(message)
    }
}
