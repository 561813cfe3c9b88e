/*
 * Replaces PdfRenderer under Robolectric. The renderer's shadow scans the file's bytes once, when
 * it is constructed, for a page count and one page size. openPage then builds a real Page, whose
 * own shadow copies that size through the real renderer and paints a plain numbered sheet. Every
 * page therefore gets the size of the first /MediaBox in the file.
 */
package com.brabetix.homeservice.start

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadow.api.Shadow
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import java.io.FileInputStream

/**
 * The start harness's stand-in of the platform's PDF renderer (LaunchApp and the tests that open PdfActivity):
 * pdfium isn't in Robolectric, and PdfRenderer's constructor stops at ParcelFileDescriptor.detachFd. This one reads
 * the page count (the file's "/Type /Page" objects) and the first /MediaBox (else A4) from the file's bytes and
 * draws each page as a plain white sheet with a thin border and "Page N"; it draws none of the document's content.
 */
@Implements(PdfRenderer::class)
class PlainPdfRenderer {

    /**
     * openPage hands this to the Page constructor, so that the page's shadow can reach this shadow
     * again.
     */
    @RealObject
    lateinit var real: PdfRenderer
    private lateinit var input: ParcelFileDescriptor
    private var pageCount = 0
    /**
     * The Page shadow reads these two values, and they stay as set here when the file has no
     * /MediaBox.
     */
    var width = 595
    var height = 842

    @Implementation
    protected fun __constructor__(input: ParcelFileDescriptor) {
        this.input = input
        // ISO-8859-1 maps each byte to exactly one char, so binary streams cannot break the
        // decoding and the regexes see the raw markers. Everything from the descriptor's current
        // position to the end is read into memory.
        val text = String(FileInputStream(input.fileDescriptor).readBytes(), Charsets.ISO_8859_1)
        // The lookahead skips page-tree nodes: "/Type /Page" and "/Type/Page" count, but "/Type
        // /Pages" does not. When nothing matches, the count is 0.
        pageCount = Regex("/Type\\s*/Page(?!s)").findAll(text).count()
        Regex("/MediaBox\\s*\\[\\s*([-\\d.]+)\\s+([-\\d.]+)\\s+([-\\d.]+)\\s+([-\\d.]+)\\s*]").find(text)?.let { box ->
            val (x1, y1, x2, y2) = box.destructured.toList().map { it.toFloat() }
            // toInt truncates, so a box [0 0 595.28 841.89] gives 595 by 841.
            width = (x2 - x1).toInt()
            height = (y2 - y1).toInt()
        }
    }

    @Implementation
    protected fun getPageCount(): Int = pageCount

    /**
     * The index is not checked against the page count. Robolectric routes this reflective
     * constructor call to Page.__constructor__.
     */
    @Implementation
    protected fun openPage(index: Int): PdfRenderer.Page = ReflectionHelpers.callConstructor(
        PdfRenderer.Page::class.java,
        ClassParameter.from(PdfRenderer::class.java, real),
        ClassParameter.from(Int::class.javaPrimitiveType, index))

    @Implementation
    protected fun close() = input.close()

    /** A page of the stand-in: its size from the document, drawn as a plain sheet. */
    @Implements(PdfRenderer.Page::class)
    class Page {
        private var index = 0
        private var width = 0
        private var height = 0

        @Implementation
        protected fun __constructor__(renderer: PdfRenderer, index: Int) {
            val document = Shadow.extract<PlainPdfRenderer>(renderer)
            this.index = index
            width = document.width
            height = document.height
        }

        @Implementation
        protected fun getWidth(): Int = width

        @Implementation
        protected fun getHeight(): Int = height

        // destClip, transform and renderMode are ignored, and the sheet fills the bitmap whatever
        // the page size.
        @Implementation
        protected fun render(destination: Bitmap, destClip: Rect?, transform: Matrix?, renderMode: Int) {
            destination.eraseColor(Color.WHITE)
            val canvas = Canvas(destination)
            val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.GRAY; style = Paint.Style.STROKE; strokeWidth = 2f }
            canvas.drawRect(1f, 1f, destination.width - 1f, destination.height - 1f, paint)
            // The text scales with the bitmap width: at 600 px it is 50 px high and starts at x 60
            // on baseline y 100.
            paint.apply { color = Color.BLACK; style = Paint.Style.FILL; textSize = destination.width / 12f }
            canvas.drawText("Page ${index + 1}", destination.width / 10f, destination.width / 6f, paint)
        }

        @Implementation
        protected fun close() {
        }
    }
}
