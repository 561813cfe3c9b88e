/*
 * Shows a terms-of-service list read from Firebase Remote Config. The config value is JSON that
 * Gson parses into a TermCondition, whose term_of_service list goes to the adapter. The adapter is
 * built empty when the activity is created and is filled when the fetch callback runs. Tapping an
 * item opens it in WebActivity.
 */
package com.brabetix.homeservice.ui.term_of_service

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.brabetix.homeservice.R
import com.brabetix.homeservice.data.network.firebase.FirebaseRemoteConfigManager
import com.brabetix.homeservice.model.TermCondition
import com.brabetix.homeservice.ui.web.WebActivity
import com.brabetix.homeservice.util.setBackToolbar
import kotlinx.android.synthetic.main.activity_term_of_service.*
import java.util.Locale

class TermOfServiceActivity : AppCompatActivity() {

    companion object {
        fun start(activity: Activity) {
            val intent = Intent(activity, TermOfServiceActivity::class.java)
            activity.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_term_of_service)
        val titleName = getString(R.string.term_of_service)
        setBackToolbar(titleName)
        textToolbar.setTextColor(getColor(R.color.colorPrimaryDark))
        listItem.layoutManager = LinearLayoutManager(listItem.context, RecyclerView.VERTICAL, false)
        // The adapter is attached before the fetch, so the list starts empty and fills once the
        // callback calls setData.
        listItem.adapter = mTermOfServiceAdapter
        fetchRemoteConfig()
    }

    private fun fetchRemoteConfig() {
        val remoteConfig = FirebaseRemoteConfigManager()
        remoteConfig.fetch { firebaseRemoteConfig ->
            val data = firebaseRemoteConfig.getString(FirebaseRemoteConfigManager.TERM_AND_CONDITION)
            mTermOfService = Gson().fromJson(data, TermCondition::class.java)
            mTermOfServiceAdapter.setData(mTermOfService.term_of_service)
        }

    }

    /**
     * Holds an empty TermCondition until the remote config fetch replaces it.
     */
    private var mTermOfService = TermCondition()

    /**
     * Opens the tapped item without adding a token, passing the device's default language.
     */
    private val mTermOfServiceAdapter = TermOfServiceAdapter{
        WebActivity.start(this, it, addTokenWithRequest = false, onLanguageOption = true, onBackPressedOption = true, language = Locale.getDefault().language)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar home arrow acts as back, and super still decides the returned value.
            android.R.id.home -> {
                onBackPressed()
            }
        }
        return super.onOptionsItemSelected(item)
    }

}
