/*
 * Screen that shows a two-column grid of documents for one unit, identified by the id passed in
 * its launch intent. onCreate hands that id to TransferPresenter, which calls back through
 * bindData, addData and the loading methods to fill TransferAdapter and toggle the progress bar.
 * Tapping a document opens it in PdfActivity.
 */
package com.brabetix.homeservice.ui.transfer

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem

import androidx.recyclerview.widget.GridLayoutManager

import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.Doc
import com.brabetix.homeservice.ui.base.BaseActivity
import com.brabetix.homeservice.ui.pdf.PdfActivity
import com.brabetix.homeservice.util.alertError
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.setBackToolbar
import com.brabetix.homeservice.util.show

import kotlinx.android.synthetic.main.activity_list.*

class TransferActivity : BaseActivity<TransferContract.View, TransferContract.Presenter>(), TransferContract.View {

    companion object {
        val UNIT_OBJECT_ID = "UNIT_OBJECT_ID"
        val TITLE = "TITLE"

        /**
         * Launch helper: the unit id is required, while a null title makes onCreate fall back to
         * the transfer_docs string.
         */
        fun start(activity: Activity, unitObjectId: String, title: String?) {
            val intent = Intent(activity, TransferActivity::class.java)
            intent.putExtra(UNIT_OBJECT_ID, unitObjectId)
            intent.putExtra(TITLE, title)
            activity.startActivity(intent)
        }
    }

    override var mPresenter: TransferContract.Presenter = TransferPresenter()

    // Opens each tapped Doc in PdfActivity, using an empty string for its url or title when either
    // is null.
    val mAdapter: TransferAdapter = TransferAdapter {
        PdfActivity.start(this, it.url?:"", it.title?:"")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_list)
        setBackToolbar(
            intent.getStringExtra(TITLE) ?: getString(R.string.transfer_docs)
        )

        // Without the UNIT_OBJECT_ID extra no request is made and the grid stays empty.
        intent.getStringExtra(UNIT_OBJECT_ID)?.let { mPresenter.fetchData(it) }

        with(list) {
            layoutManager = GridLayoutManager(context, 2)
            adapter = mAdapter
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning from PdfActivity reports the screen again.
        sendScreenView("TRANSFER_DOCS")
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar up arrow acts like the back button, and the superclass still gets the item.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun bindData(docs: List<Doc>) {
        mAdapter.setData(docs)
    }

    override fun addData(doc: Doc) {
        mAdapter.addData(doc)
    }

    override fun showLoading() {
        progressBar.show()
    }

    override fun hideLoading() {
        progressBar.hide()
    }

    override fun showError(message: String) {
        alertError(message)
    }
}
