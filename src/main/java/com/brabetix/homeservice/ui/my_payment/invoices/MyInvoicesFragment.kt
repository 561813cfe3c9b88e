/*
 * Shows a unit's wallet totals and a paged list of invoices, and opens transaction and invoice
 * detail screens from taps. When the view is created, it shows the progress bar and asks the
 * presenter for page "1". The presenter answers through bindWallet and bindData. A first page
 * replaces the held list and rebuilds the sectioned adapter. Later pages, requested by loadMore
 * when the scroll listener reaches the end, are appended in place after a delay, and
 * swipe-to-refresh starts again from page "1".
 */
package com.brabetix.homeservice.ui.my_payment.invoices

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.airbnb.lottie.LottieAnimationView
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.Home
import com.brabetix.homeservice.model.api.my_payment.Invoices
import com.brabetix.homeservice.model.api.my_payment.MyInvoices
import com.brabetix.homeservice.model.api.my_payment.MyWallet
import com.brabetix.homeservice.ui.base.BaseV2Fragment
import com.brabetix.homeservice.ui.my_payment.invoice_detail.InvoiceDetailActivity
import com.brabetix.homeservice.ui.my_payment.transection.MyPaymentTransectionActivity
import com.brabetix.homeservice.util.EndlessNestedScrollViewListener
import com.brabetix.homeservice.util.alertError
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.show
import com.brabetix.homeservice.util.toCurrencyFormatBath

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter

import org.koin.androidx.scope.currentScope

class MyInvoicesFragment : BaseV2Fragment<MyInvoicesContract.View, MyInvoicesContract.Presenter>(), MyInvoicesContract.View {

    override val mPresenter: MyInvoicesContract.Presenter by currentScope.inject()
    val mAdapter = SectionedRecyclerViewAdapter()
    /**
     * mHome is set in onCreate from the arguments; mWallet stays unset until bindWallet runs,
     * which the card click handlers check.
     */
    lateinit var mHome: Home
    lateinit var mWallet: MyWallet
    var mTitle = ""

    companion object {
        fun newInstance(home: Home, title: String): MyInvoicesFragment {
            val fragment = MyInvoicesFragment()
            val bundle = Bundle()
            bundle.putParcelable("HOME", home)
            bundle.putString("TITLE", title)
            fragment.arguments = bundle
            return fragment
        }
    }

    var isLoading = false
    /**
     * Holds the loaded invoices with their paging values; a first-page response replaces it and
     * later pages update it in place.
     */
    var mListInvoices = Invoices(ArrayList(), 10, 1, 0)
    /**
     * Maps a section title to its invoices; only the balance title is written here, so it keeps
     * one entry whose value is the same list object later pages append to.
     */
    val mapSection = HashMap<String, List<MyInvoices>>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws if the HOME argument is missing, which newInstance always supplies.
        mHome = arguments?.getParcelable("HOME")!!
        // A missing title becomes the text "null", since toString on a null String returns that.
        mTitle = arguments?.getString("TITLE").toString()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = inflater.inflate(R.layout.fragment_my_invoices, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<LinearLayout>(R.id.card_common_fee).setOnClickListener {
            // mWallet is only set by bindWallet, so a tap before the wallet arrives does nothing.
            if (!::mWallet.isInitialized) return@setOnClickListener
            MyPaymentTransectionActivity.start(requireActivity(), mHome.unitId, mWallet.commonFee.type, mWallet.commonFee.displayName)
        }

        view.findViewById<LinearLayout>(R.id.card_other).setOnClickListener {
            if (!::mWallet.isInitialized) return@setOnClickListener
            MyPaymentTransectionActivity.start(requireActivity(), mHome.unitId, mWallet.other.type, mWallet.other.displayName)
        }

        val linearLayoutManager = LinearLayoutManager(context)


        view.findViewById<RecyclerView>(R.id.list).setHasFixedSize(true)
        view.findViewById<RecyclerView>(R.id.list).isNestedScrollingEnabled = true
        view.findViewById<RecyclerView>(R.id.list).adapter = mAdapter
        view.findViewById<RecyclerView>(R.id.list).layoutManager = linearLayoutManager

        view.findViewById<NestedScrollView>(R.id.scrollView).setOnScrollChangeListener(object : EndlessNestedScrollViewListener(linearLayoutManager) {
            override fun onLoadMore(currentPage: Int) {
                // Requests more only while fewer invoices are held than the reported total: 10
                // held of count 25 loads more, 25 of 25 stops.
                if (mListInvoices.invoices.size < mListInvoices.count)
                    loadMore()

            }
        })

        view.findViewById<SwipeRefreshLayout>(R.id.refreshLayout).setOnRefreshListener {
            // Refreshing refetches page "1", which bindData treats as a reset of the list.
            mPresenter.fetchData(mHome.unitId, "1")
        }

        // In this class, the progress bar shown here is hidden only in bindWallet.
        showLoading()
        mPresenter.fetchData(mHome.unitId, "1")
    }

    override fun bindWallet(myWallet: MyWallet) {
        mWallet = myWallet
        // view!! throws if the wallet arrives after the view is destroyed.
        view!!.findViewById<TextView>(R.id.txt_title_w1).text = myWallet.commonFee.displayName
        view!!.findViewById<TextView>(R.id.txt_total_common).text = myWallet.commonFee.total.toCurrencyFormatBath()
        view!!.findViewById<TextView>(R.id.txt_title_w2).text = myWallet.other.displayName
        view!!.findViewById<TextView>(R.id.txt_total_other).text = myWallet.other.total.toCurrencyFormatBath()
        hideLoading()
    }

    override fun bindData(listInvoices: Invoices) {

        try {
            // Page 1 rebuilds everything: the held list is replaced, all sections are removed, and
            // sections are re-added from mapSection.
            if (listInvoices.page == 1) {

                mListInvoices = listInvoices
                mAdapter.removeAllSections()
                mapSection[getString(R.string.invoice_for_balance)] = mListInvoices.invoices

                // Keys sort in descending order, so titles "B" and "A" would put section "B"
                // first; each section opens the detail screen for the tapped invoice.
                mapSection.toSortedMap(compareBy<String> { it }.reversed()).forEach { (key, value) ->
                    val adaper = MyInvoicesListAdaper(key, value) {
                        InvoiceDetailActivity.start(requireActivity(), mHome.unitId, mHome.projectId, it, mTitle)
                    }
                    mAdapter.addSection(adaper)
                    mAdapter.notifyDataSetChanged()
                }
                hideLoadMore()
            }
            else {

                // Later pages are appended to the current list after a delay
                Handler().postDelayed({
                    // The 7000 ms callback can outlive the view, so it stops if the fragment no
                    // longer has one.
                    if (view == null) return@postDelayed
                    hideLoadMore()

                    // A response with zero count leaves the held list and its paging values
                    // unchanged.
                    if (listInvoices.count > 0) {
                        mListInvoices.page = listInvoices.page
                        mListInvoices.count = listInvoices.count
                        // The page-one list is appended to in place, so it has to be a mutable
                        // list at runtime.
                        mListInvoices.pageSize = listInvoices.pageSize
                        (mListInvoices.invoices as MutableList<MyInvoices>).addAll(listInvoices.invoices)
                    }

                    view?.findViewById<RecyclerView>(R.id.list)!!.adapter!!.notifyDataSetChanged()

                    // Posting waits for the list to lay out its new rows before scrolling to half
                    // of its height.
                    view?.findViewById<NestedScrollView>(R.id.scrollView)!!.post {
                        val root = view ?: return@post
                        root.findViewById<NestedScrollView>(R.id.scrollView).smoothScrollTo(0, root.findViewById<RecyclerView>(R.id.list).height / 2)
                    }

                }, 7000)
            }

            // This runs right after a first page is bound, but for later pages it runs before the
            // delayed append, so it checks the list as it stood then; a first page with no
            // invoices shows the no-balance message.
            if (mListInvoices.invoices.size <= 0) {
                show(view!!.findViewById<TextView>(R.id.textNoData))
                view!!.findViewById<TextView>(R.id.textNoData).text = getString(R.string.no_outstanding_balance)
                hideLoadMore()
            }
            isLoading = false

            // The refresh spinner is cleared 3000 ms after any response, and only if the view
            // still exists.
            Handler().postDelayed({
                if (view?.findViewById<SwipeRefreshLayout>(R.id.refreshLayout) != null)
                    view?.findViewById<SwipeRefreshLayout>(R.id.refreshLayout)!!.isRefreshing = false
            }, 3000)

        } catch (e: Exception) {
            // Errors thrown while binding are printed and dropped; the delayed callbacks run
            // outside this try.
            e.printStackTrace()
        }


    }

    override fun showLoading() = show(view!!.findViewById<View>(R.id.progressBar))

    override fun hideLoading() = hide(view!!.findViewById<View>(R.id.progressBar))

    override fun showLoadMore() = show(view!!.findViewById<LottieAnimationView>(R.id.loadmore))

    override fun hideLoadMore() = hide(view!!.findViewById<LottieAnimationView>(R.id.loadmore))

    override fun showError(message: String) {
        activity?.let { alertError(it, message) }
    }

    private fun loadMore() {

        // Page requests stop at 10: page 9 requests "10", and page 10 requests nothing, whatever
        // the total count.
        if (mListInvoices.page < 10)
            mPresenter.getInvoice(mHome.unitId, (mListInvoices.page + 1).toString())
    }
}
