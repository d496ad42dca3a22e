package com.tools.app.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.tools.app.entity.ScanItem

/**
 * Draws the watermark text tiled and slanted over the view it covers (a page preview), so that it
 * is part of whatever the preview is drawn into: the screen or an exported PDF.
 */
class WaterMarkView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    private var text = ""
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.argb(70, 60, 60, 60)
        textSize = 15f * resources.displayMetrics.scaledDensity
    }

    /** Takes the watermark saved with the scan item. */
    fun setParam(item: ScanItem) {
        setWaterMark(item.watermark)
    }

    fun setWaterMark(mark: String) {
        text = mark
        invalidate()
    }

    fun setMWaterMark(mark: String) = setWaterMark(mark)

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (text.isEmpty() || width == 0 || height == 0) return
        val stepX = paint.measureText(text) + paint.textSize * 3
        val stepY = paint.textSize * 5
        canvas.save()
        canvas.rotate(-30f, width / 2f, height / 2f)
        // The rotated grid must still cover the corners, so it reaches one diagonal past each side.
        val reach = Math.hypot(width.toDouble(), height.toDouble()).toFloat()
        var y = -reach
        var row = 0
        while (y < reach + height) {
            var x = -reach + (row % 2) * stepX / 2
            while (x < reach + width) {
                canvas.drawText(text, x, y, paint)
                x += stepX
            }
            y += stepY
            row++
        }
        canvas.restore()
    }
}
