/*
 * Shows a paged list of invoices for the Hut passed as an argument. onViewCreated wires the list
 * to a NestedScrollView whose endless-scroll listener asks the presenter for more pages. The
 * presenter reports back through the loading, bindData, showNoData and showError calls. Tapping an
 * invoice opens MyAccountInvoiceDetailActivity with the same Hut. The adapter lives as long as the
 * fragment instance, so a recreated view reuses invoices already loaded.
 */
package com.brabetix.homeservice.ui.myaccount_v2.invoice

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.Hut
import com.brabetix.homeservice.model.api.myaccount.invoce.Invoice
import com.brabetix.homeservice.ui.base.BaseFragment
import com.brabetix.homeservice.util.EndlessNestedScrollViewListener
import com.brabetix.homeservice.util.alertError
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.show

class MyAccountInvoiceFragment: BaseFragment<MyAccountInvoiceContract.View, MyAccountInvoiceContract.Presenter>(), MyAccountInvoiceContract.View {

    companion object {
        const val HOME = "HOME"
        fun newInstance(home: Hut): MyAccountInvoiceFragment {
            val fragment = MyAccountInvoiceFragment()
            val bundle = Bundle()
            bundle.putParcelable(HOME, home)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Created directly, one per fragment instance, and destroyed in onDestroy.
     */
    override var mPresenter: MyAccountInvoiceContract.Presenter = MyAccountInvoicePresenter()

    private var mHome: Hut? = null
    /**
     * The click handler needs the Hut from the arguments. When that Hut is missing, the user gets
     * a generic error instead of the detail screen.
     */
    val mAdapter = MyAccountInvoiceAdapter(R.color.colorCancel) { invoice ->
        mHome?.run {
            MyAccountInvoiceDetailActivity.start(requireActivity(), this, invoice)
        } ?: showError(getString(R.string.error_something_went_wrong))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mHome = arguments?.getParcelable(HOME)
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_my_account_invoice, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val linearLayoutManager = LinearLayoutManager(context)

        // Nested scrolling is off so the outer NestedScrollView does the scrolling. The same
        // layout manager is handed to its scroll listener.
        view.findViewById<RecyclerView>(R.id.listHistory).run {
            isNestedScrollingEnabled = false
            adapter = mAdapter
            layoutManager = linearLayoutManager
        }
        view.findViewById<NestedScrollView>(R.id.scrollView).setOnScrollChangeListener(object : EndlessNestedScrollViewListener(linearLayoutManager) {
            override fun onLoadMore(currentPage: Int) {
                mPresenter.fetch(currentPage)
            }
        })

        // An empty adapter means nothing has loaded yet, so the presenter is initialised with the
        // home's unitId (an empty string if there is no Hut) and started. Otherwise the view was
        // recreated while the fragment kept its adapter, and the list only needs showing.
        if (mAdapter.itemCount == 0) {
            mPresenter.init((mHome?.unitId ?: ""))
            mPresenter.start()
        } else {
            view.findViewById<RecyclerView>(R.id.listHistory).show()
        }
    }

    override fun onResume() {
        super.onResume()
        sendScreenView("MY_ACCOUNT_INVOICE")
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.destroy()
    }

    override fun showLoading() {
        requireView().findViewById<View>(R.id.progressBar).show()
    }

    override fun hideLoading() {
        requireView().findViewById<View>(R.id.progressBar).hide()
    }

    override fun bindData(invoices: List<Invoice>) {
        requireView().findViewById<RecyclerView>(R.id.listHistory).show()
        // addData appends, so each fetched page adds to the ones already shown.
        mAdapter.addData(invoices)
    }

    override fun showNoData() {
        // Hides the whole scroll view, list included, behind the no-data text.
        requireView().findViewById<NestedScrollView>(R.id.scrollView).hide()
        requireView().findViewById<TextView>(R.id.textNoData).show()
    }

    override fun showError(message: String) {
        // The error is dropped when the fragment is no longer attached to an activity.
        if (activity != null) {
            activity!!.alertError(message)
        }
    }
}
