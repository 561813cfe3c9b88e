/*
 * Screen where the user enters or confirms a telephone number for iBox registration. start packs
 * the home, an optional title and an optional phone number into the intent. onCreate reads them
 * back, hands the home and phone number to the presenter, and wires the continue button to submit
 * the edited number. The presenter then drives the view through bindData, the loading toggles and
 * launchIBoxList, which opens the iBox list and closes this screen.
 */
package com.brabetix.homeservice.ui.ibox.register

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.Hut
import com.brabetix.homeservice.ui.base.BaseActivity
import com.brabetix.homeservice.ui.ibox.list.IBoxListActivity
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.setBackToolbar
import com.brabetix.homeservice.util.show
import kotlinx.android.synthetic.main.activity_ibox_register.*

class IBoxRegisterActivity : BaseActivity<IBoxRegisterContract.View, IBoxRegisterContract.Presenter>(), IBoxRegisterContract.View {

    override var mPresenter:IBoxRegisterContract.Presenter = IBoxRegisterPresenter()
    private lateinit var mHome: Hut
    private var mTitle: String? = null
    private var mPhoneNo: String? = null

    companion object {
        private const val HOME = "HOME"
        private const val TITLE = "TITLE"
        private const val PHONE_NO = "PHONE_NO"

        fun start(activity: Activity, home: Hut, title: String?, phoneNumber: String? = null) {
            val intent = Intent(activity, IBoxRegisterActivity::class.java)
            intent.putExtra(HOME, home)
            intent.putExtra(TITLE, title)
            intent.putExtra(PHONE_NO, phoneNumber)
            activity.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ibox_register)
        // start always supplies HOME, so a missing extra throws here instead of leaving mHome
        // uninitialised.
        mHome = intent.getParcelableExtra(HOME)!!
        mTitle = intent.getStringExtra(TITLE)
        mPhoneNo = intent.getStringExtra(PHONE_NO)

        setBackToolbar(mTitle?:"iBOX")

        buttonContinue.setOnClickListener {
            mPresenter.submit(editTel.text.toString())
        }

        // init runs before start, so the presenter already holds the home and phone number when it
        // begins.
        mPresenter.init(mHome, mPhoneNo)
        mPresenter.start()
    }

    override fun onResume() {
        super.onResume()
        sendScreenView("IBOX_REGISTER")
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.destroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun showError(message: String) {}

    override fun bindData(mobilePhone: String) {
        editTel.setText(mobilePhone)
    }

    // The continue button is hidden while loading, so a second submit can't be made until
    // hideLoading shows the button again.
    override fun showLoading() {
        progressBar.show()
        buttonContinue.hide()
    }

    override fun hideLoading() {
        progressBar.hide()
        buttonContinue.show()
    }

    override fun launchIBoxList() {
        sendEvent("IBOX_REGISTER", "CLICK", "REGISTER")
        IBoxListActivity.start(this, mHome, mTitle)
        // finish removes this screen from the back stack, so going back from the list skips
        // registration.
        finish()
    }

}
