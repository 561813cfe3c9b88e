/*
 * Turns bitmaps into byte arrays and back, and draws QR codes and bar codes with ZXing.
 * MultiFormatWriter encodes the text as a bit matrix, and BarcodeEncoder paints that matrix as a
 * bitmap.
 */
package com.brabetix.homeservice.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.journeyapps.barcodescanner.BarcodeEncoder
import java.io.ByteArrayOutputStream

/** JPEG bytes of the bitmap at [quality] (0-100), for uploads. */
fun Bitmap.compress(quality: Int = 80): ByteArray {
    val stream = ByteArrayOutputStream()
    compress(Bitmap.CompressFormat.JPEG, quality, stream)
    return stream.toByteArray()
}

@JvmName("compressOf")
fun compress(bitmap: Bitmap, quality: Int = 80): ByteArray = bitmap.compress(quality)

/** Lossless PNG bytes, for handing a captured view to another screen. */
fun Bitmap.toByteArray(): ByteArray {
    val stream = ByteArrayOutputStream()
    compress(Bitmap.CompressFormat.PNG, 100, stream)
    return stream.toByteArray()
}

/**
 * Null when the bytes do not decode as an image.
 */
fun ByteArray.toBitmap(): Bitmap? = BitmapFactory.decodeByteArray(this, 0, size)

/**
 * The QR code is square, with size pixels on each side. The bar code below is always 800 by 200
 * pixels.
 */
fun MultiFormatWriter.generateQR(data: String, size: Int = 512): Bitmap =
    BarcodeEncoder().createBitmap(encode(data, BarcodeFormat.QR_CODE, size, size))

/** A Code 128 bar code, as printed on parcels. */
fun generateBarcode(writer: MultiFormatWriter, data: String): Bitmap =
    BarcodeEncoder().createBitmap(writer.encode(data, BarcodeFormat.CODE_128, 800, 200))
