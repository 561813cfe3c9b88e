/*
 * Shows a Hut's balance and its paged payment history. newInstance stores the Hut in the arguments
 * and onCreate reads it back. onViewCreated wires the list, attaches a scroll listener that asks
 * the presenter for the next page, then calls init with the unit id before start. Results come
 * back through bindBalance, bindHistory or showBalanceError. Because each history page is appended
 * through addData, the list grows as the user scrolls.
 */
package com.brabetix.homeservice.ui.myaccount_v2.balance

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.Hut
import com.brabetix.homeservice.model.api.myaccount.BalanceV2
import com.brabetix.homeservice.model.api.myaccount.PaymentHistory
import com.brabetix.homeservice.ui.base.BaseFragment
import com.brabetix.homeservice.util.EndlessNestedScrollViewListener
import com.brabetix.homeservice.util.alertError
import com.brabetix.homeservice.util.show
import com.brabetix.homeservice.util.toCurrencyFormat
import kotlinx.android.synthetic.main.fragment_my_account_balance.*

class MyAccountBalanceFragment : BaseFragment<MyAccountBalanceContract.View, MyAccountBalanceContract.Presenter>(), MyAccountBalanceContract.View {

    private var mHome: Hut? = null
    val mAdapter: MyAccountBalanceAdapter

    override var mPresenter: MyAccountBalanceContract.Presenter = MyAccountBalancePresenter()

    init {
        mAdapter = MyAccountBalanceAdapter(R.color.colorCancel) { _ ->
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The arguments are the bundle written by newInstance.
        mHome = arguments?.getParcelable(HOME)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_my_account_balance, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val layoutManager = LinearLayoutManager(context)

        // With nested scrolling turned off, the outer scrollView does the scrolling, so paging
        // listens to the scrollView instead of the list.
        listHistory.isNestedScrollingEnabled = false
        listHistory.setHasFixedSize(true)
        listHistory.adapter = mAdapter
        listHistory.layoutManager = layoutManager

        // The listener is given the list's layout manager and passes the page it computes straight
        // to fetch.
        scrollView.setOnScrollChangeListener(object : EndlessNestedScrollViewListener(layoutManager) {
            override fun onLoadMore(currentPage: Int) {
                mPresenter.fetch(currentPage)
            }
        })

        // init runs before start so the presenter already has the unit id; with no Hut the id is
        // an empty string.
        mPresenter.init(mHome?.unitId ?: "")
        mPresenter.start()
    }

    override fun onResume() {
        super.onResume()
        sendScreenView("MY_ACCOUNT_BALANCE")
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.destroy()
    }

    override fun showError(message: String) {
        activity?.let { it.alertError(message) }
    }

    override fun bindBalance(balance: BalanceV2) {
        textBalance.text = balance.totalBalance.toCurrencyFormat()
    }

    override fun bindHistory(paymentHistory: List<PaymentHistory>) {
        // The history title and list are made visible when a page arrives, then the entries are
        // added after those already shown.
        titleHistory.show()
        listHistory.show()
        mAdapter.addData(paymentHistory)
    }

    override fun showBalanceError() {
        // A fixed literal, not a string resource.
        textBalance.text = "Error"
    }

    companion object {
        const val HOME = "HOME"

        fun newInstance(home: Hut): MyAccountBalanceFragment {
            val fragment = MyAccountBalanceFragment()
            val bundle = Bundle()
            // Stored under the same HOME key that onCreate reads.
            bundle.putParcelable(HOME, home)
            fragment.arguments = bundle
            return fragment
        }
    }
}
