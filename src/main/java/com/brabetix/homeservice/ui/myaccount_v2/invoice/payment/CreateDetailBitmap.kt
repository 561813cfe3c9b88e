/*
 * Renders an invoice summary onto a white ARGB bitmap of fixed height whose width comes from
 * CodeEngine. From top to bottom it shows the invoice number, the billing date, the home's address
 * and title, the unpaid total and the due date. Each block is a StaticLayout from textLayout,
 * drawn at the canvas origin. The canvas is then translated down by the layout height plus
 * CodeEngine.newlineMargin and any extra gap, so the next block starts below it. Null values
 * handed to textLayout render as empty text.
 */
package com.brabetix.homeservice.ui.myaccount_v2.invoice.payment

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
import com.brabetix.homeservice.model.api.myaccount.invoce.Invoice
import com.brabetix.homeservice.ui.epayment.CodeEngine
import com.brabetix.homeservice.util.reportDMYFull
import com.brabetix.homeservice.util.reportDMYNumber
import com.brabetix.homeservice.util.toCurrencyFormat

fun createDetailBitmap(context: Context, home: Hut?, invoice: Invoice?): Bitmap {
    // The height is fixed at 920 px whatever the content, and anything drawn past the bottom falls
    // outside the bitmap.
    val mutableBitmap = Bitmap.createBitmap(CodeEngine.imageWidth, 920, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(mutableBitmap)
    // Text wraps within the width left after padding on both sides; the first translate below
    // applies the left and top padding.
    val textWidth = canvas.width - CodeEngine.padding * 2

    val left = 0.0f
    val top = 0.0f
    val right = mutableBitmap.width.toFloat()
    val bottom = mutableBitmap.height.toFloat()

    var fillPaint = Paint()
    fillPaint.style = Paint.Style.FILL
    fillPaint.color = Color.WHITE
    // Fills the whole bitmap white first, because a new ARGB_8888 bitmap starts transparent.
    canvas.drawRect(left, top, right, bottom, fillPaint)

    // Every paint shares the secondary colour and the regular font and differs only in its base
    // size, which is scaled by CodeEngine.fontMultiplier; for example, a multiplier of 1.5 makes
    // textPrice 72 px.
    var textLabel = TextPaint()
    textLabel.color =context.resources.getColor(R.color.colorSecondary)
    textLabel.typeface = Typeface.create(ResourcesCompat.getFont(context, R.font.font_regular), Typeface.NORMAL);
    textLabel.textSize = 20f * CodeEngine.fontMultiplier
    textLabel.isAntiAlias=true

    var textTitle = TextPaint()
    textTitle.color =context.resources.getColor(R.color.colorSecondary)
    textTitle.typeface = Typeface.create(ResourcesCompat.getFont(context, R.font.font_regular), Typeface.NORMAL);
    textTitle.textSize = 20f * CodeEngine.fontMultiplier
    textTitle.isAntiAlias=true

    var textDateLabel = TextPaint()
    textDateLabel.color =context.resources.getColor(R.color.colorSecondary)
    textDateLabel.typeface = Typeface.create(ResourcesCompat.getFont(context, R.font.font_regular), Typeface.NORMAL);
    textDateLabel.textSize = 24f * CodeEngine.fontMultiplier
    textDateLabel.isAntiAlias=true

    var textDateValue = TextPaint()
    textDateValue.color =context.resources.getColor(R.color.colorSecondary)
    textDateValue.typeface = Typeface.create(ResourcesCompat.getFont(context, R.font.font_regular), Typeface.NORMAL);
    textDateValue.textSize = 24f * CodeEngine.fontMultiplier
    textDateValue.isAntiAlias=true

    var textType = TextPaint()
    textType.color =context.resources.getColor(R.color.colorSecondary)
    textType.typeface = Typeface.create(ResourcesCompat.getFont(context, R.font.font_regular), Typeface.NORMAL);
    textType.textSize = 28 * CodeEngine.fontMultiplier
    textType.isAntiAlias=true

    var textTitle2 = TextPaint()
    textTitle2.color =context.resources.getColor(R.color.colorSecondary)
    textTitle2.typeface = Typeface.create(ResourcesCompat.getFont(context, R.font.font_regular), Typeface.NORMAL);
    textTitle2.textSize = 36f * CodeEngine.fontMultiplier
    textTitle2.isAntiAlias=true

    var textAddress = TextPaint()
    textAddress.color =context.resources.getColor(R.color.colorSecondary)
    textAddress.typeface = Typeface.create(ResourcesCompat.getFont(context, R.font.font_regular), Typeface.NORMAL);
    textAddress.textSize = 36f * CodeEngine.fontMultiplier
    textAddress.isAntiAlias=true

    var textPrice = TextPaint()
    textPrice.color =context.resources.getColor(R.color.colorSecondary)
    textPrice.typeface = Typeface.create(ResourcesCompat.getFont(context, R.font.font_regular), Typeface.NORMAL);
    textPrice.textSize = 48f * CodeEngine.fontMultiplier
    textPrice.isAntiAlias=true

    // From here on, every draw position is relative to the padded top-left corner, as moved by
    // each translate.
    canvas.translate(CodeEngine.padding.toFloat(), CodeEngine.padding.toFloat())

    // This string is concatenated before textLayout sees it, so a null invoice shows the word null
    // after the label instead of empty text.
    var staticLayout = textLayout(context.getString(R.string.invoice_number) + " " +invoice?.objectId, textDateValue, textWidth)
    staticLayout.draw(canvas)
    canvas.translate(0f, (staticLayout.height + CodeEngine.newlineMargin).toFloat())

    // The label column is the measured billing-date label plus 20 px, so the date value starts
    // just right of it on the same line.
    val margin = textDateValue.measureText(context.getString(R.string.billing_date)) + 20
    staticLayout = textLayout(context.getString(R.string.billing_date), textDateValue, margin.toInt())
    staticLayout.draw(canvas)
    // Moves horizontally only, so the date is drawn on the same line as its label.
    canvas.translate(margin, 0f)

    staticLayout = textLayout(invoice?._createdAt?.reportDMYNumber(), textDateLabel, textWidth)
    staticLayout.draw(canvas)
    // Undoes the horizontal shift and moves down by the date layout's height, the margin and a 40
    // px gap.
    canvas.translate(margin * -1, (staticLayout.height + CodeEngine.newlineMargin + 40).toFloat())

    staticLayout = textLayout(home?.address, textAddress, textWidth)
    staticLayout.draw(canvas)
    canvas.translate(0f, (staticLayout.height + CodeEngine.newlineMargin).toFloat())

    staticLayout = textLayout(home?.title, textTitle, textWidth)
    staticLayout.draw(canvas)
    canvas.translate(0f, (staticLayout.height + CodeEngine.newlineMargin + 20).toFloat())

    staticLayout = textLayout(context.getString(R.string.total_unpaid_balance), textLabel, textWidth)
    staticLayout.draw(canvas)
    canvas.translate(0f, (staticLayout.height + CodeEngine.newlineMargin).toFloat())

    // A null invoice or amount leaves this line empty while keeping its vertical slot.
    staticLayout = textLayout(invoice?.amount?.toCurrencyFormat(), textPrice, textWidth)
    staticLayout.draw(canvas)
    canvas.translate(0f, (staticLayout.height + CodeEngine.newlineMargin + 30).toFloat())

    staticLayout = textLayout(context.getString(R.string.due_date), textLabel, textWidth)
    staticLayout.draw(canvas)
    canvas.translate(0f, (staticLayout.height + CodeEngine.newlineMargin).toFloat())

    // The last block needs no translate afterwards, because nothing is drawn below it.
    staticLayout = textLayout(invoice?._dueAt?.reportDMYFull(), textDateValue, textWidth)
    staticLayout.draw(canvas)

    return mutableBitmap
}

/**
 * Left aligned, single line spacing, no extra spacing and no font padding; a null text is laid
 * out as an empty string.
 */
fun textLayout(text: String?, paint: TextPaint, width: Int): StaticLayout {
    return StaticLayout(
            text ?: "",
            paint,
            width,
            Layout.Alignment.ALIGN_NORMAL,
            1.0f,
            0.0f,
            false)
}
