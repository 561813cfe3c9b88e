/*
 * Draws a fixed-size image with a white background showing a brand line, a header, the amount with
 * the baht string and, when an account name is given, a second header and that name. Each text is
 * laid out as a StaticLayout that wraps at the padded width. After drawing a block, the canvas is
 * translated down by that block's height plus CodeEngine.newlineMargin, so every block draws at
 * the translated origin.
 */
package com.brabetix.homeservice.ui.washingmachine.trendywash.addmoney.payment.transfer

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
import com.brabetix.homeservice.ui.epayment.CodeEngine

fun createDetailBitmap(context: Context, amount: Int, accountName: String?): Bitmap {
    // The height is fixed at 480 whatever the content, so text that overflows is cut off at the
    // bottom edge.
    val bitmap = Bitmap.createBitmap(CodeEngine.imageWidth, 480, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    // The wrap width for every layout is the full width minus padding on both sides, which keeps
    // text inside the right-hand padding after the left translate.
    val width = canvas.width - 2 * CodeEngine.padding
    val bitmapWidth = bitmap.width.toFloat()
    val bitmapHeight = bitmap.height.toFloat()

    // Fills the background first because a new ARGB_8888 bitmap starts fully transparent.
    val canvasRect = Paint()
    canvasRect.style = Paint.Style.FILL
    canvasRect.color = Color.WHITE
    canvas.drawRect(
        0f,
        0f,
        bitmapWidth,
        bitmapHeight,
        canvasRect
    )

    //Prepare text styles
    val smallTextPaint = TextPaint()
    // The four paints share one color, font and anti-aliasing and differ only in base size (18,
    // 24, 28, 36), each scaled by CodeEngine.fontMultiplier.
    smallTextPaint.color = context.resources.getColor(R.color.colorSecondary)
    smallTextPaint.typeface = Typeface.create(
        ResourcesCompat.getFont(context, R.font.font_regular),
        Typeface.NORMAL
    )
    smallTextPaint.textSize = 18.0f * CodeEngine.fontMultiplier
    smallTextPaint.isAntiAlias = true

    val mediumTextPaint = TextPaint()
    mediumTextPaint.color = context.resources.getColor(R.color.colorSecondary)
    mediumTextPaint.typeface = Typeface.create(
        ResourcesCompat.getFont(context, R.font.font_regular),
        Typeface.NORMAL
    )
    mediumTextPaint.textSize = 24.0f * CodeEngine.fontMultiplier
    mediumTextPaint.isAntiAlias = true

    val largeTextPaint = TextPaint()
    largeTextPaint.color = context.resources.getColor(R.color.colorSecondary)
    largeTextPaint.typeface = Typeface.create(
        ResourcesCompat.getFont(context, R.font.font_regular),
        Typeface.NORMAL
    )
    largeTextPaint.textSize = 28.0f * CodeEngine.fontMultiplier
    largeTextPaint.isAntiAlias = true

    val largestTextPaint = TextPaint()
    largestTextPaint.color = context.resources.getColor(R.color.colorSecondary)
    largestTextPaint.typeface = Typeface.create(
        ResourcesCompat.getFont(context, R.font.font_regular),
        Typeface.NORMAL
    )
    largestTextPaint.textSize = 36.0f * CodeEngine.fontMultiplier
    largestTextPaint.isAntiAlias = true

    // start drawing inside the padding
    canvas.translate(CodeEngine.padding.toFloat(), CodeEngine.padding.toFloat())

    val brand = textLayout("Trendy Wash", largestTextPaint, width)
    brand.draw(canvas)

    // The extra 20f after the brand and the amount adds a gap between groups on top of the usual
    // newline margin.
    canvas.translate(0f, CodeEngine.newlineMargin + brand.height + 20f)

    val header1 = textLayout("เติมเงิน", smallTextPaint, width)
    header1.draw(canvas)

    canvas.translate(0f, CodeEngine.newlineMargin + header1.height)

    // For example, an amount of 100 renders as "100 " followed by the baht string.
    val amountTxt = textLayout("$amount ${context.getString(R.string.baht)}", largeTextPaint, width)
    amountTxt.draw(canvas)

    canvas.translate(0f, CodeEngine.newlineMargin + amountTxt.height + 20f)

    // Skipped only for null. An empty name still draws the header and an empty line.
    if(null != accountName){
        val header2 = textLayout("สำหรับ Trendy Wash บัญชี", smallTextPaint, width)
        header2.draw(canvas)

        canvas.translate(0f, CodeEngine.newlineMargin + header2.height)

        val result = textLayout(accountName, smallTextPaint, width)
        result.draw(canvas)

        // Nothing is drawn after this translate, so it does not change the image.
        canvas.translate(0f, CodeEngine.newlineMargin + result.height)
    }

    return bitmap
}

/**
 * Builds a left-aligned layout with a spacing multiplier of 1.0, no added spacing and includePad
 * false. Its height grows with the number of wrapped lines.
 */
fun textLayout(text: String?, paint: TextPaint, width: Int): StaticLayout {
    return StaticLayout(
        text,
        paint,
        width,
        Layout.Alignment.ALIGN_NORMAL,
        1.0f,
        0.0f,
        false
    )
}
