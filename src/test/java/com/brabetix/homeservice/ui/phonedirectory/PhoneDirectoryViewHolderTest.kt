/*
 * Binds one directory group into PhoneDirectoryViewHolder twice and checks the card ends with one
 * row per contact, each with its own number rows. Taps reach the lambda passed to the holder,
 * which records every number dialled in order.
 */
package com.brabetix.homeservice.ui.phonedirectory

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.PhoneDirectoryGroup
import com.brabetix.homeservice.util.inflate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A directory group shows one card per contact with its numbers; the call button dials the first. */
@RunWith(RobolectricTestRunner::class)
class PhoneDirectoryViewHolderTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun aGroupShowsEachContactWithItsNumbersAndReboundRowsDoNotPileUp() {
        // Wrapped in the app theme so the inflated layout's theme attributes resolve.
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        val dialled = mutableListOf<String>()
        val holder = PhoneDirectoryViewHolder(FrameLayout(context).inflate(R.layout.view_phone_directory_card)) { dialled += it }
        val group = PhoneDirectoryGroup("Juristic office", listOf(
                PhoneDirectoryGroup.Directory("Front desk", listOf("021234567", "021234568")),
                PhoneDirectoryGroup.Directory("Manager", listOf("0812345678"))))

        holder.bind(group)
        // The second bind must leave 2 contact rows, not 4, so each bind has to drop the rows of
        // the one before.
        holder.bind(group)

        val contacts = holder.view.findViewById<LinearLayout>(R.id.panelContent)
        assertEquals(2, contacts.childCount)
        val frontDesk = contacts.getChildAt(0)
        // The front desk has two numbers, so its panel holds two number rows.
        assertEquals(2, frontDesk.findViewById<LinearLayout>(R.id.panelNumber).childCount)
        // The call button dials the first number, 021234567; tapping the second number row dials
        // 021234568, so both end up in that order.
        frontDesk.findViewById<View>(R.id.buttonCall).performClick()
        (frontDesk.findViewById<LinearLayout>(R.id.panelNumber).getChildAt(1).findViewById<TextView>(R.id.textNumber)).performClick()
        assertEquals(listOf("021234567", "021234568"), dialled)
    }
}
