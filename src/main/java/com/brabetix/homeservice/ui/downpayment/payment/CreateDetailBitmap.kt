/*
 * Builds the payment summary images used by the down payment screens. The main builder fills a
 * white bitmap and draws the home's address and title, then the item's name, the amount label and
 * cost, and the due label and date. Each block is a StaticLayout made by textLayout, and the
 * canvas moves down after each one so the blocks stack. The barcode screen gets this image through
 * getDetailBitmap.
 */
package com.brabetix.homeservice.ui.downpayment.payment

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import androidx.core.content.res.ResourcesCompat
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.Hut
import com.brabetix.homeservice.model.api.downpayment.DownpaymentItem
import com.brabetix.homeservice.ui.epayment.CodeEngine.Companion.fontMultiplier
import com.brabetix.homeservice.ui.epayment.CodeEngine.Companion.imageWidth
import com.brabetix.homeservice.ui.epayment.CodeEngine.Companion.newlineMargin
import com.brabetix.homeservice.ui.epayment.CodeEngine.Companion.padding
import com.brabetix.homeservice.util.report
import com.brabetix.homeservice.util.toCurrencyFormat

/**
 * The canvas origin is the running pen position: each block is drawn at the current origin, then
 * the canvas moves down by the block's height plus newlineMargin. For example, a 40 px title with
 * a newlineMargin of 10 moves the origin down 70 px, because the title step adds another 20.
 */
fun createDetailBitmap(context: Context, home: Hut?, downPaymentItem: DownpaymentItem?): Bitmap {
    // The height does not grow with the text, so anything laid out below 680 px falls outside the
    // bitmap.
    val bitmap = Bitmap.createBitmap(imageWidth, 680, Bitmap.Config.ARGB_8888)
    val detailCanvas = Canvas(bitmap)
    // Used as the wrap width for every layout, so lines break inside the left and right padding.
    val contentWidth = detailCanvas.width - padding*2

    val backgroundPaint = Paint()
    backgroundPaint.style = Paint.Style.FILL
    backgroundPaint.color = Color.WHITE
    detailCanvas.drawRect(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat(), backgroundPaint)

    // Small text
    val font18Paint = TextPaint()
    // All four paints share colour and typeface and differ only in size.
    font18Paint.color = context.resources.getColor(R.color.colorSecondary)
    font18Paint.typeface = Typeface.create(ResourcesCompat.getFont(context, R.font.font_regular), Typeface.NORMAL)
    font18Paint.textSize = 18f * fontMultiplier
    font18Paint.isAntiAlias = true

    // Medium text
    val font24Paint = TextPaint()
    font24Paint.color = context.resources.getColor(R.color.colorSecondary)
    font24Paint.typeface = Typeface.create(ResourcesCompat.getFont(context, R.font.font_regular), Typeface.NORMAL)
    font24Paint.textSize = 24f * fontMultiplier
    font24Paint.isAntiAlias = true

    // Large text
    val font28Paint = TextPaint()
    font28Paint.color = context.resources.getColor(R.color.colorSecondary)
    font28Paint.typeface = Typeface.create(ResourcesCompat.getFont(context, R.font.font_regular), Typeface.NORMAL)
    font28Paint.textSize = 28f * fontMultiplier
    font28Paint.isAntiAlias = true

    // Cost text
    val font36Paint = TextPaint()
    font36Paint.color = context.resources.getColor(R.color.colorSecondary)
    font36Paint.typeface = Typeface.create(ResourcesCompat.getFont(context, R.font.font_regular), Typeface.NORMAL)
    font36Paint.textSize = 36f * fontMultiplier
    font36Paint.isAntiAlias = true

    // Offsets the origin by padding on both axes, so every later draw is inset from the top-left
    // corner.
    detailCanvas.translate(padding.toFloat(), padding.toFloat())

    // Draw address
    val addressLayout = home?.address.textLayout(font28Paint, contentWidth)
    addressLayout.draw(detailCanvas)
    detailCanvas.translate(0f, addressLayout.height+newlineMargin.toFloat())


    // Draw title
    val titleLayout = home?.title.textLayout(font18Paint, contentWidth)
    titleLayout.draw(detailCanvas)
    // The extra 20 px separates the home block from the payment item block.
    detailCanvas.translate(0f, titleLayout.height+newlineMargin.toFloat()+20f)


    // Draw downpayment name
    val downpaymentNameLayout = downPaymentItem?.title.textLayout(font24Paint, contentWidth)
    downpaymentNameLayout.draw(detailCanvas)
    detailCanvas.translate(0f, downpaymentNameLayout.height+newlineMargin.toFloat())


    // Draw amount label
    val amountLabelLayout = context.getString(R.string.amount).textLayout(font18Paint, contentWidth)
    amountLabelLayout.draw(detailCanvas)
    detailCanvas.translate(0f, amountLabelLayout.height+newlineMargin.toFloat())


    // Draw cost
    val costLayout = downPaymentItem?.cost?.toCurrencyFormat().textLayout(font36Paint, contentWidth)
    costLayout.draw(detailCanvas)
    // The extra 20 px separates the amount group from the due date group.
    detailCanvas.translate(0f, costLayout.height+newlineMargin.toFloat() + 20f)


    // Draw due label
    val dueDateLabelLayout = context.getString(R.string.due).textLayout(font18Paint, contentWidth)
    dueDateLabelLayout.draw(detailCanvas)
    detailCanvas.translate(0f, dueDateLabelLayout.height+newlineMargin.toFloat())


    // Draw due date
    val dueDateLayout = downPaymentItem?.date?.report().textLayout(font24Paint, contentWidth)
    // This is the last block, so the canvas is not moved again.
    dueDateLayout.draw(detailCanvas)


    return bitmap
}

/**
 * This overload draws no text. It returns a white strip 50 px tall that is as wide as the detail
 * image.
 */
fun createDetailBitmap(): Bitmap {
    val bitmap = Bitmap.createBitmap(imageWidth, 50, Bitmap.Config.ARGB_8888)
    val detailCanvas = Canvas(bitmap)
    val contentWidth = detailCanvas.width - padding*2

    val backgroundPaint = Paint()
    backgroundPaint.style = Paint.Style.FILL
    backgroundPaint.color = Color.WHITE
    detailCanvas.drawRect(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat(), backgroundPaint)


    return bitmap
}

/**
 * A null receiver is laid out as an empty string. The text is left-aligned with a spacing
 * multiplier of 1, no extra spacing and no font padding, so the layout height comes from the line
 * metrics alone.
 */
fun String?.textLayout(paint: TextPaint, width: Int): StaticLayout {
    return StaticLayout(this ?: "", paint, width, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false)
}
