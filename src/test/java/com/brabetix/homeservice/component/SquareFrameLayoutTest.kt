/*
 * Measures both square layouts with an exact 120 by 40 space: the width-based one comes out 120 by
 * 120 and the height-based one 40 by 40, so each takes its side from one dimension and drops the
 * other's exact size.
 */
package com.brabetix.homeservice.component

import android.view.View.MeasureSpec
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SquareFrameLayoutTest {

    /**
     * Koin is stopped after the test so the next test's application can start it again.
     */
    @After
    fun tearDown() = stopKoin()

    @Test
    fun eachSquareTakesItsSideFromOneDimension() {
        val context = RuntimeEnvironment.getApplication()
        val width = MeasureSpec.makeMeasureSpec(120, MeasureSpec.EXACTLY)
        val height = MeasureSpec.makeMeasureSpec(40, MeasureSpec.EXACTLY)

        val byWidth = SquareWidthFrameLayout(context).apply { measure(width, height) }
        val byHeight = SquareHeightFrameLayout(context).apply { measure(width, height) }

        assertEquals(listOf(120, 120), listOf(byWidth.measuredWidth, byWidth.measuredHeight))
        assertEquals(listOf(40, 40), listOf(byHeight.measuredWidth, byHeight.measuredHeight))
    }
}
