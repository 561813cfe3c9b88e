/*
 * Opens PetQRActivity with a pet card in its intent and checks the card: the QR image appears, the
 * name is shown, and share starts a chooser carrying the profile link. The QR drawable is awaited
 * on the main looper because it isn't set straight after setup.
 */
package com.brabetix.homeservice.ui.pet

import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.pet.PetList
import com.brabetix.homeservice.ui.commercial.awaitMain
import com.brabetix.homeservice.ui.pet.qr.PetQRActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The pet's QR card, and sharing the profile link it encodes. */
@RunWith(RobolectricTestRunner::class)
class PetQRActivityTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun theCardShowsItsQrAndSharesTheProfileLink() {
        val url = "http://127.0.0.1:18089/pet/profiles/pet-milo"
        val intent = Intent(RuntimeEnvironment.getApplication(), PetQRActivity::class.java)
            .putExtra("PET_CARD_DETAIL", PetList(name = "Milo", profileUrl = url))
        val activity = Robolectric.buildActivity(PetQRActivity::class.java, intent).setup().get()
        awaitMain { activity.findViewById<ImageView>(R.id.imageQR).drawable != null }
        assertEquals("Milo", activity.findViewById<TextView>(R.id.tvName).text.toString())
        activity.findViewById<ImageView>(R.id.iconShare).performClick()
        // The started intent is the chooser; the share intent sits in its EXTRA_INTENT, and the
        // link travels as that intent's EXTRA_TEXT.
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(url, chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))
    }
}
