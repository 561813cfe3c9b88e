/*
 * Renders payment codes as bitmaps with ZXing's BarcodeEncoder: a CODE_128 barcode or a QR code
 * from a string, plus a labelled barcode image with the code text printed underneath.
 * createBarcodeWithCode draws the text into a strip, stacks it under the barcode through
 * extendBitmap, then adds a white border. extendBitmap brings both inputs to the wider width,
 * keeping their aspect ratio, and places one above the other.
 */
package com.brabetix.homeservice.ui.epayment

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint

import androidx.core.content.res.ResourcesCompat

import com.google.zxing.BarcodeFormat
import com.journeyapps.barcodescanner.BarcodeEncoder
import com.brabetix.homeservice.R

class CodeEngine(val context: Context) {

    companion object {
        val imageWidth = 1080
        val padding = 50
        /**
         * Milliseconds a saved-image preview stays on screen before the payment screens slide it
         * away.
         */
        val timeToHidePreviewImage = 2000L

        val fontMultiplier = 2.5f
        val newlineMargin = 20f
    }

    fun createBarcode(code: String) : Bitmap {

        return BarcodeEncoder().encodeBitmap(
            "$code",
            BarcodeFormat.CODE_128, 400, 50)

    }

    fun createQR(code: String) : Bitmap {
        return BarcodeEncoder().encodeBitmap(
            "$code",
            BarcodeFormat.QR_CODE, 300, 300)
    }

    fun createBarcodeWithCode(barcodeBitmap: Bitmap, code: String?) : Bitmap {

        // The text strip is 1080 - 2*50 = 980 px wide, so the final image is 1080 px wide once the
        // padding is added back.
        val codeBitmap = Bitmap.createBitmap(imageWidth - padding*2, 50, Bitmap.Config.ARGB_8888)

        val typeface = Typeface.create(ResourcesCompat.getFont(context, R.font.font_regular), Typeface.NORMAL)

        val textPaint = TextPaint()

        textPaint.isAntiAlias = true
        textPaint.textSize = fontMultiplier * 12f
        textPaint.color = Color.BLACK
        textPaint.typeface = typeface


        val canvas = Canvas(codeBitmap)

        // The text is centered across the full strip width; a long code wraps onto more lines, but
        // the strip stays 50 px tall, so extra lines fall outside the bitmap.
        val staticLayout = StaticLayout(code, textPaint, canvas.width, Layout.Alignment.ALIGN_CENTER, 1f, 0f, false)

        canvas.translate(0f, newlineMargin/2)

        val width = codeBitmap.width.toFloat()
        val height = codeBitmap.height.toFloat()
        val rect = Paint().apply {
            style = Paint.Style.FILL
            color = Color.WHITE
        }

        canvas.drawRect(0f, 0f, width, height, rect)

        staticLayout.draw(canvas)

        // Example: the 400x50 barcode and the 980x50 strip both become 980 px wide, and the
        // barcode height becomes 50*980/400 = 122 px by integer division, giving a 980x172 image.
        val barcodeWithCodeBitmap = extendBitmap(barcodeBitmap, codeBitmap)

        // Final bitmap with padding on every side
        val finalBitmap = Bitmap.createBitmap(
            barcodeWithCodeBitmap.width + padding*2, barcodeWithCodeBitmap.height + padding * 2,
            Bitmap.Config.ARGB_8888
        )
        val finalCanvas = Canvas(finalBitmap)

        val rectF = Paint().apply {
            style = Paint.Style.FILL
            color = Color.WHITE
        }
        finalCanvas.drawRect(0f, 0f, finalBitmap.width.toFloat(), finalBitmap.height.toFloat(), rectF)
        // With 50 px of padding on every side, the 980x172 example becomes 1080x272, and this
        // offset places it inside the white border.
        finalCanvas.translate(padding.toFloat(), padding.toFloat())
        finalCanvas.drawBitmap(barcodeWithCodeBitmap, null, RectF(0f, 0f, barcodeWithCodeBitmap.width.toFloat(), barcodeWithCodeBitmap.height.toFloat()), null)

        return finalBitmap
    }

    fun extendBitmap(topBitmap: Bitmap, bottomBitmap: Bitmap): Bitmap {
        // The narrower input is scaled up, never down, and each height is scaled by the same
        // factor with integer division, so fractions are dropped.
        val maxWidth = topBitmap.width.coerceAtLeast(bottomBitmap.width)
        val scaledTopBitmap = Bitmap.createScaledBitmap(topBitmap, maxWidth, topBitmap.height * maxWidth / topBitmap.width, false)
        val scaledBottomBitmap = Bitmap.createScaledBitmap(bottomBitmap, maxWidth, bottomBitmap.height * maxWidth / bottomBitmap.width, false)

        val newBitmap = Bitmap.createBitmap(maxWidth, scaledTopBitmap.height + scaledBottomBitmap.height, Bitmap.Config.ARGB_8888)

        val canvas = Canvas(newBitmap)
        canvas.drawBitmap(scaledTopBitmap, null, RectF(0f, 0f, scaledTopBitmap.width.toFloat(), scaledTopBitmap.height.toFloat()), null)
        // The canvas moves down by the top image's height, so the bottom image starts directly
        // under it with no gap.
        canvas.translate(0f, scaledTopBitmap.height.toFloat())
        canvas.drawBitmap(scaledBottomBitmap, null, RectF(0f, 0f, scaledBottomBitmap.width.toFloat(), scaledBottomBitmap.height.toFloat()), null)

        return newBitmap
    }

}
