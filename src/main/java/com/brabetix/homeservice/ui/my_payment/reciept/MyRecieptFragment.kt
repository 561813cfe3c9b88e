/*
 * Shows a unit's receipts as day sections with endless scrolling and opens a tapped receipt as a
 * PDF. onCreate reads the unit id and title. onViewCreated wires the list and scroll listener and
 * asks the presenter for page 1. bindData then replaces or extends mReciepts, and RefreshList
 * rebuilds every section from it. A tap calls getReceiptPDF, whose result comes back through
 * bindPDF. mReciepts is only set by the first page-1 bindData, so paging code must not run before
 * that.
 */
package com.brabetix.homeservice.ui.my_payment.reciept

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.airbnb.lottie.LottieAnimationView
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.my_payment.MyReciept
import com.brabetix.homeservice.model.api.my_payment.Reciepts
import com.brabetix.homeservice.ui.base.BaseV2Fragment
import com.brabetix.homeservice.ui.pdf.PdfActivity
import com.brabetix.homeservice.util.EndlessNestedScrollViewListener
import com.brabetix.homeservice.util.alertError
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.report
import com.brabetix.homeservice.util.resetTime
import com.brabetix.homeservice.util.show

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter

import java.util.Date

import org.koin.androidx.scope.currentScope

class MyRecieptFragment : BaseV2Fragment<MyRecieptContract.View, MyRecieptContract.Presenter>(), MyRecieptContract.View {

    override val mPresenter: MyRecieptContract.Presenter by currentScope.inject()

    /**
     * Holds every loaded receipt plus paging data (page, count, pageSize), merged across pages.
     */
    lateinit var mReciepts: Reciepts
    val mAdapter = SectionedRecyclerViewAdapter()
    var mUnitId = ""
    var mTitle = ""

    companion object {
        fun newInstance(unitId:String,title:String): MyRecieptFragment {
            val fragment = MyRecieptFragment()
            val args = Bundle()
            args.putString("UNIT_ID",unitId)
            args.putString("TITLE",title)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If an argument is missing, toString on the null result stores the text "null" rather
        // than an empty string.
        mUnitId = arguments?.getString("UNIT_ID").toString()
        mTitle = arguments?.getString("TITLE").toString()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?{
        return inflater.inflate(R.layout.activity_list, container, false)

    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: android.os.Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The shared list layout has its own toolbar, which this screen hides.
        requireView()!!.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar)!!.visibility = android.view.View.GONE

        requireView()!!.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.list)!!.apply {
            setHasFixedSize(true)
            layoutManager = androidx.recyclerview.widget.LinearLayoutManager(context)
            adapter = mAdapter
        }


        // This second setup replaces the first layout manager with this instance, because the
        // endless-scroll listener below reads it. Nested scrolling is off so the NestedScrollView
        // does all the scrolling.
        val linearLayoutManager = androidx.recyclerview.widget.LinearLayoutManager(context)
        requireView()!!.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.list)!!.apply {
            isNestedScrollingEnabled = false
            adapter = mAdapter
            layoutManager = linearLayoutManager
        }
        requireView()!!.findViewById<androidx.core.widget.NestedScrollView>(R.id.scrollView)!!.setOnScrollChangeListener( object : EndlessNestedScrollViewListener(linearLayoutManager){
            override fun onLoadMore(currentPage: Int) {
                // Pages are requested only while fewer receipts are held than the server count.
                // For example, 20 of 45 loads more, and 45 of 45 stops.
                if(mReciepts.reciepts.size < mReciepts.count) loadMore()
            }
        })
        // The first request is always page 1, which bindData treats as a full replace.
        mPresenter.fetchData(mUnitId,"1")
    }

    override fun bindData(listData: Reciepts) {
        // Page 1 replaces the whole data set. Any later page is merged after a 7000 ms delay,
        // which also keeps the load-more animation on screen until the merge.
        if(listData.page == 1){
            mReciepts = listData
            RefreshList()
            hideLoadMore()
        }else{
            android.os.Handler().postDelayed({
                hideLoadMore()
                // The new page is merged only if the held count is above zero. Its paging fields
                // and receipts are added to the existing object.
                if(mReciepts.count > 0) {
                    mReciepts.page = listData.page
                    mReciepts.count = listData.count
                    mReciepts.pageSize = listData.pageSize
                    (mReciepts.reciepts as MutableList<MyReciept>).addAll(listData.reciepts)
                }
                RefreshList()

                // The scroll is posted so it runs after RefreshList's layout pass. It scrolls to
                // half the list's height: a 2000 px list scrolls to y = 1000.
                view?.findViewById<androidx.core.widget.NestedScrollView>(R.id.scrollView)?.post {
                    view?.findViewById<androidx.core.widget.NestedScrollView>(R.id.scrollView)
                            ?.smoothScrollTo(0, (view?.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.list)?.height ?: 0) / 2)
                }
            }, 7000)

        }
        // For later pages this check runs before the delayed merge, so it looks at the receipts
        // held before the new page arrives.
        if (mReciepts.reciepts.size <= 0) {
            requireView()!!.findViewById<TextView>(R.id.textNoData).show()
            requireView()!!.findViewById<TextView>(R.id.textNoData).text = getString(R.string.no_receipt)
            hideLoadMore()
        }


    }

    /**
     * Rebuilds every section from scratch, one per calendar day.
     */
    fun RefreshList() {
        // Group receipts by day, newest day first
        val sortDate = hashMapOf<Date, MutableList<MyReciept>>()
        mAdapter.removeAllSections()

        mReciepts.reciepts.forEach { item ->
            val date = item.get_receiptDate()
            // Receipts with no date are left out of the list.
            val newDate = if(date != null) date.resetTime() else null
            if(newDate != null) {
                if (sortDate[newDate] == null)
                    sortDate[newDate] = mutableListOf(item)
                else
                    sortDate[newDate]?.add(item)
            }
        }

        // Sorted newest day first: receipts from the 5th, 3rd and 4th become sections for the 5th,
        // 4th and 3rd.
        val sortMap = sortDate.toSortedMap(compareByDescending { it })

        sortMap.forEach { item ->
            mAdapter.addSection(MyRecieptListAdapter(item.key.report(),item.value){
                mPresenter.getReceiptPDF(mUnitId,it.receiptNo,it.sourceType)
            })
            mAdapter.notifyDataSetChanged()
        }
    }

    override fun bindPDF(url: String) {
        PdfActivity.start(requireActivity(), url,"")
    }

    override fun showLoading() {
        requireView()!!.findViewById<View>(R.id.progressBar).show()
    }

    override fun hideLoading() {
        requireView()!!.findViewById<View>(R.id.progressBar).hide()
    }

    override fun showLoadMore() {
        requireView()!!.findViewById<LottieAnimationView>(R.id.loadmore).show()
    }

    override fun hideLoadMore() {
        // Any exception is swallowed. This is also called from the delayed merge, when the
        // fragment may have no view, and requireView throws in that case.
        try{
            requireView()!!.findViewById<LottieAnimationView>(R.id.loadmore).hide()
        }catch (exception:Exception){

        }

    }

    override fun showError(message: String) {
        activity?.alertError(message)
    }

    private fun loadMore() {
        // Paging stops after page 10, even if the server count is larger.
        if (mReciepts.page < 10)
            mPresenter.fetchData(mUnitId, (mReciepts.page + 1).toString())
    }

}
