/*
 * Cuts text longer than a set number of lines once it has been laid out, ending it with an
 * ellipsis and a clickable label; tapping the label shows the full text with no line limit.
 * setText stores the full text and its buffer type and schedules a one-shot layout listener that
 * does the shortening. The mustCollapse flag blocks that work while the shortened text is itself
 * being set. resetState clears the stored text and re-arms the flag.
 */
package com.brabetix.homeservice.component

import android.content.Context
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

import com.brabetix.homeservice.R

class ExpandableText : AppCompatTextView {
    private var trimLines: Int = 0
    private var fullText: CharSequence? = null
    private var type: TextView.BufferType? = null
    /**
     * True when the next setText counts as new content; false from the moment a collapse is
     * scheduled until its layout pass ends, so the shortened and spanned text set meanwhile is not
     * stored as fullText.
     */
    private var mustCollapse = true
    private var labelShowMoreColor: Int = 0
    private var labelShowMore: String? = null

    constructor(context: Context) : this(context, null)

    /**
     * Missing attributes fall back to three lines, the textAccent color and the read_more string.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ExpandableText)
        trimLines = typedArray.getInt(R.styleable.ExpandableText_trimLines, DEFAULT_TRIM_LINES)
        labelShowMoreColor = typedArray.getColor(R.styleable.ExpandableText_labelShowMoreColor, ContextCompat.getColor(context, R.color.textAccent))
        val resId = typedArray.getResourceId(R.styleable.ExpandableText_labelShowMore, R.string.read_more)
        labelShowMore = resources.getString(resId)
        typedArray.recycle()
    }

    override fun setText(text: CharSequence, type: TextView.BufferType) {
        super.setText(text, type)
        if (mustCollapse) {
            maxLines = trimLines
            fullText = text
            this.type = type
            collapseText()
        }
    }

    fun resetState() {
        fullText = null
        type = null
        mustCollapse = true
    }

    private fun collapseText() {
        mustCollapse = false
        this.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (lineCount > trimLines) {
                    text = getShowingText()
                    setShowMoreClickable()
                }
                // Removing itself makes the work run on one layout pass per setText, and re-arming
                // mustCollapse lets the next outside call collapse again.
                viewTreeObserver.removeOnGlobalLayoutListener(this)
                mustCollapse = true
            }
        })
    }

    private fun setShowMoreClickable() {
        // The span covers only the trailing label: with a 117-character result from getShowingText
        // and a nine-character label, it runs from 108 to 117.
        val startIndex = text?.length?.minus(labelShowMore?.length ?: 0)
        val spannableString = SpannableString(text)
        val spannableClickable: ClickableSpan = object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                ds.color = labelShowMoreColor
                ds.isUnderlineText = false
            }

            override fun onClick(widget: View) {
                maxLines = Int.MAX_VALUE
                // The super call skips this class's setText, so the full text is shown without
                // being collapsed again.
                super@ExpandableText.setText(fullText, type)
            }
        }
        val cleanSpanIndex = startIndex ?: 0
        spannableString.setSpan(
                spannableClickable,
                cleanSpanIndex,
                text?.length ?: 0,
                0
        )
        // Without a link movement method the clickable span would not receive taps.
        movementMethod = LinkMovementMethod.getInstance()
        setText(spannableString, TextView.BufferType.SPANNABLE)
    }

    private fun getShowingText(): String {
        val textBeforeTrimLines = getTextBeforeTrimLines()
        // Drops the width of "... " plus the label plus three more characters from the visible
        // lines; e.g. 120 visible characters and "... Read more" (13) keeps 104. Fewer characters
        // than that keeps none of them.
        val indexLast = (getTextBeforeTrimLines().length - getButton().length - MAGIC_NUMBER).coerceAtLeast(0)
        val removeLastText = textBeforeTrimLines.substring(0, indexLast)
        return removeLastText + getButton()
    }

    /**
     * Joins the text of the first trimLines layout lines, so it needs the layout that exists once
     * onGlobalLayout fires.
     */
    private fun getTextBeforeTrimLines(): String {
        var lineIndex = 0
        var lastLineEndIndex = 0
        val sb = StringBuilder()
        while (lineIndex < trimLines) {
            val lineEndIndex = layout.getLineEnd(lineIndex)
            sb.append(this.text.subSequence(lastLineEndIndex, lineEndIndex))
            lineIndex++
            lastLineEndIndex = lineEndIndex
        }
        return sb.toString()
    }

    private fun getButton(): String = ELLIPSIZE + labelShowMore

    companion object {
        private const val MAGIC_NUMBER = 3
        private const val ELLIPSIZE = "... "
        private const val DEFAULT_TRIM_LINES = 3
    }
}
