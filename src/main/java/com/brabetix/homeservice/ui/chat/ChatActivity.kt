/*
 * Hosts the chat screen. start puts the unit and an optional title into the intent. onCreate sets
 * the toolbar and places ChatFragment with that unit and an empty list of messages. The fragment
 * is added only on a first creation, and the toolbar's up arrow acts as back.
 */
package com.brabetix.homeservice.ui.chat

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import com.akexorcist.localizationactivity.ui.LocalizationActivity
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.Hut
import com.brabetix.homeservice.model.api.chat.ChatMessage
import com.brabetix.homeservice.util.replaceFragment
import com.brabetix.homeservice.util.setBackToolbar

/**
 * The chat of one unit with its juristic office (ChatFragment), opened from the Home CHAT menu and
 * from a CHAT notification. The unit's projectId and unitId name the chat room.
 */
class ChatActivity : LocalizationActivity() {

    companion object {
        const val HOME = "HOME"
        const val TITLE = "TITLE"

        /**
         * defaultTitle may be null, in which case onCreate uses the chat string as the title.
         */
        fun start(activity: Activity, hut: Hut, defaultTitle: String?) {
            val intent = Intent(activity, ChatActivity::class.java)
            intent.putExtra(HOME, hut)
            intent.putExtra(TITLE, defaultTitle)
            activity.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragment_container3)
        // The title comes from the intent, so it is the same again after recreation.
        setBackToolbar(intent.getStringExtra(TITLE) ?: getString(R.string.chat))

        // start() always sets the unit.
        val home = intent.getParcelableExtra<Hut>(HOME)!!
        // Recreated after a configuration change, the fragment manager brings the chat back itself.
        if (savedInstanceState == null) {
            replaceFragment(ChatFragment.newInstance(home, ArrayList<ChatMessage>()), false)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow acts as back, closing the chat instead of opening a parent screen. The
        // super call still runs afterwards.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }
}
