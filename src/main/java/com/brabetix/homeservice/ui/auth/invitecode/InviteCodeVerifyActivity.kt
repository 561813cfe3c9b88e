/*
 * Hosts a two-tab pager for entering an invite code, either from a QR code or typed in. Each
 * page's fragment reports its outcome through one of the two listener callbacks, and both of them
 * go to setNext. setNext returns the outcome to the activity that started this one, as RESULT_OK
 * with extras, and then finishes. Results from other activities are passed on to every attached
 * fragment.
 */
package com.brabetix.homeservice.ui.auth.invitecode

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.tabs.TabLayoutMediator
import com.brabetix.homeservice.R
import com.brabetix.homeservice.util.hideKeyboard
import com.brabetix.homeservice.util.setBackToolbar
import kotlinx.android.synthetic.main.activity_invite_code_verify.*

class InviteCodeVerifyActivity: AppCompatActivity(), Fragment_QRListener, Fragment_CodeListener {

    companion object {
        fun start(activity: Activity) {
            // The caller's onActivityResult sees request code 101 along with the extras set in
            // setNext.
            activity.startActivityForResult(Intent(activity, InviteCodeVerifyActivity::class.java), 101)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_invite_code_verify)
        setBackToolbar("")

        view_pager.adapter = InviteCodeVerifyPageAdapter(this)

        // Passing null removes any page transformer, so pages switch without a custom animation.
        view_pager.setPageTransformer(null);
        view_pager.setCurrentItem(0, false)
        
        // Position 0 is labelled "QR Code" and every other position gets the invite-code string;
        // this order must match the pages of InviteCodeVerifyPageAdapter.
        TabLayoutMediator(tab_layout, view_pager, TabLayoutMediator.TabConfigurationStrategy { tab, position ->
            when(position) {
                0 -> tab.text = "QR Code"
                else -> tab.text = getString(R.string.invte_code)
            }
            view_pager.setCurrentItem(tab.position, false)
            
        }).attach()

        // The keyboard is hidden whenever the tab layout gains or loses focus.
        tab_layout.setOnFocusChangeListener { v, hasFocus ->
            hideKeyboard(v)
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Each result goes to every fragment in the manager, whatever the request code, so each
        // fragment has to check requestCode itself.
        var fragList = supportFragmentManager.fragments
        for (i in  0..fragList.size - 1) {
            fragList[i].onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onFragment_CodeInteraction(isRegistered: Boolean, data: String) {
        setNext(isRegistered, data)
    }

    override fun onFragment_QRInteraction(isRegistered: Boolean, data: String) {
        setNext(isRegistered, data)
    }

    // The result Intent carries "isRegistered" and "loginData"; the caller must read exactly these
    // keys.
    fun setNext(isRegistered: Boolean, loginData: String) {
        val intent = Intent()
        intent.putExtra("isRegistered", isRegistered)
        intent.putExtra("loginData", loginData)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's home arrow closes the screen without setting a result, and super is still
        // called for its return value.
        if (item.itemId == android.R.id.home) finish()
        return super.onOptionsItemSelected(item)
    }

}
