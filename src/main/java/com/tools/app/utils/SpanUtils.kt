/*
 * Each append records where its piece begins. Every following style call spans from there to the
 * current end, until the next append moves that start. A TextView bound through with receives link
 * handling from click spans and the finished text from create.
 */
package com.tools.app.utils

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.ReplacementSpan
import android.graphics.Canvas
import android.graphics.Paint
import android.view.View
import android.widget.TextView

/**
 * Builds styled text piece by piece: each setter styles the piece appended last.
 * [with] binds a TextView that [create] fills.
 */
class SpanUtils() {
    private var textView: TextView? = null
    private val builder = SpannableStringBuilder()
    /**
     * Start of the last appended piece; a setter with nothing appended, or after an empty append,
     * gives a zero-length exclusive span, which SpannableStringBuilder rejects.
     */
    private var start = 0

    companion object {
        @JvmStatic
        fun with(textView: TextView): SpanUtils = SpanUtils().also { it.textView = textView }
    }

    fun append(text: CharSequence): SpanUtils {
        start = builder.length
        builder.append(text)
        return this
    }

    private fun span(what: Any): SpanUtils {
        // Exclusive on both ends, so text appended later is not covered by this style.
        builder.setSpan(what, start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return this
    }

    /** Appends a blank [size] px wide. */
    fun appendSpace(size: Int): SpanUtils {
        // One space acts as the placeholder; the replacement span sets its width to size and draws
        // nothing, leaving a blank gap.
        append(" ")
        return span(object : ReplacementSpan() {
            override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?) = size
            override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {}
        })
    }

    fun setFontSize(size: Int, isSp: Boolean): SpanUtils = span(AbsoluteSizeSpan(size, isSp))

    fun setForegroundColor(color: Int): SpanUtils = span(ForegroundColorSpan(color))

    fun setClickSpan(clickSpan: ClickableSpan): SpanUtils {
        // Without LinkMovementMethod a TextView does not pass taps to ClickableSpan; it is set
        // only when a view was bound through with.
        textView?.movementMethod = LinkMovementMethod.getInstance()
        return span(clickSpan)
    }

    fun setClickSpan(color: Int, underline: Boolean, listener: (View) -> Unit): SpanUtils =
        setClickSpan(object : ClickableSpan() {
            override fun onClick(widget: View) = listener(widget)
            override fun updateDrawState(ds: TextPaint) {
                ds.color = color
                ds.isUnderlineText = underline
            }
        })

    fun create(): SpannableStringBuilder {
        // The bound view is given the builder itself rather than a copy.
        textView?.text = builder
        return builder
    }
}
