/*
 * Draws and edits a four-corner crop frame laid over a bitmap that the host shows through its own
 * matrix. The host supplies the bitmap size, the bitmap-to-screen matrix and, if it has them,
 * starting corners. It then switches crop state on. Corners are kept in bitmap pixels and mapped
 * to the screen only for drawing and hit tests. A touch goes the other way through the inverted
 * matrix. Until a nonzero bitmap width is set, or while crop state is off, the view draws nothing
 * and ignores touches.
 */
package com.tools.app.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Point
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * The crop frame over an image: four corners (in bitmap pixels) drawn through the matrix that maps
 * the bitmap onto the screen. While cropping is on, a corner can be dragged; on release the new
 * corners and their bounding rectangle go to the listener.
 */
class CropView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    private var cropState = false
    private var bitmap: Bitmap? = null
    private var bitmapWidth = 0
    private var bitmapHeight = 0
    private var canvasWidth = 0
    private var canvasHeight = 0
    private var points: Array<Point>? = null
    private val bitmapMatrix = Matrix()
    private val inverse = Matrix()
    private var listener: CropResultListener? = null
    private var dragging = -1

    /**
     * Scales every on-screen size: the 2dp stroke, the 8dp corner dots and the 32dp grab radius.
     */
    private val density = resources.displayMetrics.density
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#3A7BFF")
        style = Paint.Style.STROKE
        strokeWidth = 2 * density
    }
    private val cornerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#3A7BFF") }

    fun setCropState(crop: Boolean) {
        cropState = crop
        invalidate()
    }

    fun setBitmap(bitmap: Bitmap) {
        this.bitmap = bitmap
    }

    /**
     * Required before drawing or touch work; while width is 0 both are skipped, and the clamping
     * in onTouchEvent relies on these bounds.
     */
    fun setBitmapSize(width: Int, height: Int) {
        bitmapWidth = width
        bitmapHeight = height
    }

    fun setCanvasSize(width: Int, height: Int) {
        canvasWidth = width
        canvasHeight = height
    }

    /** Null means the whole bitmap. */
    fun setCropPoints(points: Array<Point>?) {
        this.points = points
        invalidate()
    }

    fun setBitmapMatrix(matrix: Matrix) {
        bitmapMatrix.set(matrix)
        // The inverse is kept beside the matrix so each move can turn a touch point back into
        // bitmap pixels.
        bitmapMatrix.invert(inverse)
        invalidate()
    }

    fun setCropCallback(listener: CropResultListener?) {
        this.listener = listener
    }

    /**
     * Without set points the corners run clockwise from top-left over the whole bitmap, using last
     * pixel indexes: a 100x50 bitmap gives (0,0), (99,0), (99,49), (0,49).
     */
    private fun corners(): Array<Point> = points ?: arrayOf(
        Point(0, 0), Point(bitmapWidth - 1, 0),
        Point(bitmapWidth - 1, bitmapHeight - 1), Point(0, bitmapHeight - 1)
    )

    /**
     * Returns a fresh array, so the bitmap corner is never changed by mapping.
     */
    private fun onScreen(p: Point): FloatArray {
        val xy = floatArrayOf(p.x.toFloat(), p.y.toFloat())
        bitmapMatrix.mapPoints(xy)
        return xy
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (!cropState || bitmapWidth == 0) return
        val path = Path()
        // Corners are joined in array order, so the path follows their clockwise order round the
        // frame.
        corners().forEachIndexed { i, p ->
            val xy = onScreen(p)
            if (i == 0) path.moveTo(xy[0], xy[1]) else path.lineTo(xy[0], xy[1])
            canvas.drawCircle(xy[0], xy[1], 8 * density, cornerPaint)
        }
        path.close()
        canvas.drawPath(path, linePaint)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!cropState || bitmapWidth == 0) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                val c = corners()
                // Picks the corner nearest the touch on screen, then keeps it only within 32dp; at
                // density 2 a touch 70px from every corner starts no drag.
                dragging = c.indices.minByOrNull {
                    val xy = onScreen(c[it])
                    Math.hypot((xy[0] - event.x).toDouble(), (xy[1] - event.y).toDouble())
                }?.takeIf {
                    val xy = onScreen(c[it])
                    Math.hypot((xy[0] - event.x).toDouble(), (xy[1] - event.y).toDouble()) < 32 * density
                } ?: -1
                // The drag edits a copy of the corners, so an array given to setCropPoints is left
                // unchanged.
                if (dragging >= 0) points = c.map { Point(it) }.toTypedArray()
                // Returning false when no corner was hit lets the gesture go to other views; true
                // is needed to receive the following moves.
                return dragging >= 0
            }
            MotionEvent.ACTION_MOVE -> if (dragging >= 0) {
                val xy = floatArrayOf(event.x, event.y)
                inverse.mapPoints(xy)
                // Clamped to valid pixel indexes: on a 100-wide bitmap x -5 becomes 0 and x 150
                // becomes 99.
                points!![dragging] = Point(
                    xy[0].toInt().coerceIn(0, bitmapWidth - 1),
                    xy[1].toInt().coerceIn(0, bitmapHeight - 1)
                )
                invalidate()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> if (dragging >= 0) {
                dragging = -1
                val p = points!!
                // The rectangle's right and bottom are the largest corner coordinates themselves,
                // so the untouched full frame of a 100x50 bitmap yields Rect(0, 0, 99, 49).
                val rect = Rect(p.minOf { it.x }, p.minOf { it.y }, p.maxOf { it.x }, p.maxOf { it.y })
                listener?.onCropResult(rect, p)
            }
        }
        return true
    }

    interface CropResultListener {
        fun onCropResult(rect: Rect, points: Array<Point>)
    }
}
