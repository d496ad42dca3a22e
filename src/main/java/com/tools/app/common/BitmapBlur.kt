/*
 * Produces blurred bitmaps with a two-pass stack blur, plus helpers that enlarge images smaller
 * than 16 pixels on a side. The class holds no state, so its methods can be called in any order.
 * blurFromPath decodes a file, blurs a copy with radius 10 and recycles the decoded bitmap.
 * ensureMinSize goes through scaleBitmap, which recycles its input when it creates a new bitmap,
 * so callers must keep only the returned bitmap.
 */
package com.tools.app.common

import android.graphics.Bitmap
import android.graphics.Matrix

class BitmapBlur {

    /**
     * Returns the bitmap untouched when both sides exceed 16 pixels. Otherwise it scales uniformly
     * so the shorter side becomes 16: for 8x40 the scale is max(2, 0.4) = 2, giving 16x80. A side
     * of exactly 16 gives scale 1.
     */
    fun ensureMinSize(bitmap: Bitmap?): Bitmap? {
        if (bitmap == null) {
            return bitmap;
        }
        if (bitmap.getWidth() > 16 && bitmap.getHeight() > 16) {
            return bitmap;
        }
        val scale = Math.max(16f / bitmap.getWidth(), 16f / bitmap.getHeight())
        return scaleBitmap(bitmap, scale);
    }

    /**
     * A horizontal pass stores each pixel's blurred RGB in rs, gs and bs. A vertical pass over
     * those arrays then writes the result back into pix, keeping the original alpha. With
     * canReuseInBitmap the passed bitmap is changed in place and must be mutable; otherwise a
     * mutable copy is blurred. Returns null when radius is below 1, after any copy has been made.
     */
    fun stackBlur(sentBitmap: Bitmap, radius: Int, canReuseInBitmap: Boolean): Bitmap? {
        val bitmap: Bitmap
        if (canReuseInBitmap) {
            bitmap = sentBitmap
        } else {
            bitmap = sentBitmap.copy(sentBitmap.config, true)
        }
        if (radius < 1) {
            return null
        }
        val w = bitmap.width
        val h = bitmap.height
        val pix = IntArray(w * h)
        bitmap.getPixels(pix, 0, w, 0, 0, w, h)
        val wm = w - 1
        val hm = h - 1
        val wh = w * h
        val div = radius + radius + 1
        val rs = IntArray(wh)
        val gs = IntArray(wh)
        val bs = IntArray(wh)
        var rsum: Int
        var gsum: Int
        var bsum: Int
        var p: Int
        val vmin = IntArray(Math.max(w, h))
        // Each pass weights the pixels 1, 2, ..., radius+1, ..., 2, 1, and those weights total
        // (radius+1)^2, which equals divsum. dv maps such a sum to its weighted mean. For radius
        // 10, div is 21 and divsum is 121, and the largest possible sum, 255*121, stays below the
        // table size of 256*121.
        val divsum = (div + 1 shr 1) * (div + 1 shr 1)
        val dv = IntArray(256 * divsum)
        for (i in 0 until 256 * divsum) {
            dv[i] = i / divsum
        }
        // stack is a circular buffer holding the div RGB triples under the kernel; stackpointer
        // marks the centre entry.
        val stack = Array(div) { IntArray(0) }
        for (i in 0 until div) {
            stack[i] = IntArray(3)
        }
        val r1 = radius + 1
        var stackpointer: Int
        var rbs: Int
        var routsum: Int
        var goutsum: Int
        var boutsum: Int
        var rinsum: Int
        var ginsum: Int
        var binsum: Int
        var yi = 0
        var yw = 0
        for (y in 0 until h) {
            goutsum = 0
            ginsum = 0
            boutsum = 0
            routsum = boutsum
            gsum = routsum
            bsum = gsum
            rinsum = bsum
            ginsum = rinsum
            binsum = ginsum
            rsum = binsum
            // Fills the kernel for the row's first pixel; indices left of 0 repeat pixel 0 and
            // indices past the last column repeat the last one. outsum collects the centre and the
            // left half, insum the right half.
            for (i in -radius..radius) {
                p = pix[yi + Math.min(wm, Math.max(i, 0))]
                val sir = stack[i + radius]
                sir[0] = p and 0xff0000 shr 16
                sir[1] = p and 0x00ff00 shr 8
                sir[2] = p and 0x0000ff
                rbs = r1 - Math.abs(i)
                rsum += sir[0] * rbs
                gsum += sir[1] * rbs
                bsum += sir[2] * rbs
                if (i > 0) {
                    rinsum += sir[0]
                    ginsum += sir[1]
                    binsum += sir[2]
                } else {
                    routsum += sir[0]
                    goutsum += sir[1]
                    boutsum += sir[2]
                }
            }
            stackpointer = radius
            for (x in 0 until w) {
                rs[yi] = dv[rsum]
                gs[yi] = dv[gsum]
                bs[yi] = dv[bsum]
                // Slides the kernel one pixel. Subtracting outsum lowers every left-side weight by
                // one. The oldest entry, at stackstart mod div, then leaves outsum and is
                // overwritten by the incoming pixel, which joins insum. Adding insum raises the
                // right-side weights.
                rsum -= routsum
                gsum -= goutsum
                bsum -= boutsum
                var stackstart = stackpointer - radius + div
                var sir = stack[stackstart % div]
                routsum -= sir[0]
                goutsum -= sir[1]
                boutsum -= sir[2]
                // The clamped incoming column depends only on x, so it is computed on the first
                // row and reused for all later rows.
                if (y == 0) {
                    vmin[x] = Math.min(x + r1, wm)
                }
                p = pix[yw + vmin[x]]
                sir[0] = p and 0xff0000 shr 16
                sir[1] = p and 0x00ff00 shr 8
                sir[2] = p and 0x0000ff
                rinsum += sir[0]
                ginsum += sir[1]
                binsum += sir[2]
                rsum += rinsum
                gsum += ginsum
                bsum += binsum
                // Advancing the centre turns the new centre entry from right half to left half, so
                // its values move from insum to outsum.
                stackpointer = (stackpointer + 1) % div
                sir = stack[stackpointer % div]
                routsum += sir[0]
                goutsum += sir[1]
                boutsum += sir[2]
                rinsum -= sir[0]
                ginsum -= sir[1]
                binsum -= sir[2]
                yi++
            }
            yw += w
        }
        for (x in 0 until w) {
            binsum = 0
            ginsum = binsum
            rinsum = ginsum
            boutsum = rinsum
            goutsum = boutsum
            routsum = goutsum
            bsum = routsum
            gsum = bsum
            rsum = gsum
            // yp starts radius rows above the top, and max(0, yp) repeats row 0. Increments stop
            // once i reaches hm, which keeps yp on the last row when the image is shorter than the
            // radius.
            var yp = -radius * w
            for (i in -radius..radius) {
                yi = Math.max(0, yp) + x
                val sir = stack[i + radius]
                sir[0] = rs[yi]
                sir[1] = gs[yi]
                sir[2] = bs[yi]
                rbs = r1 - Math.abs(i)
                rsum += rs[yi] * rbs
                gsum += gs[yi] * rbs
                bsum += bs[yi] * rbs
                if (i > 0) {
                    rinsum += sir[0]
                    ginsum += sir[1]
                    binsum += sir[2]
                } else {
                    routsum += sir[0]
                    goutsum += sir[1]
                    boutsum += sir[2]
                }
                if (i < hm) {
                    yp += w
                }
            }
            yi = x
            stackpointer = radius
            for (y in 0 until h) {
                // -0x1000000 is the mask 0xFF000000, which keeps the pixel's alpha while the
                // blurred RGB fill the rest.
                pix[yi] = -0x1000000 and pix[yi] or (dv[rsum] shl 16) or (dv[gsum] shl 8) or dv[bsum]
                rsum -= routsum
                gsum -= goutsum
                bsum -= boutsum
                var stackstart = stackpointer - radius + div
                var sir = stack[stackstart % div]
                routsum -= sir[0]
                goutsum -= sir[1]
                boutsum -= sir[2]
                if (x == 0) {
                    // Stores the clamped incoming row as a pixel offset (row times w), computed
                    // during the first column and reused for the others.
                    vmin[y] = Math.min(y + r1, hm) * w
                }
                p = x + vmin[y]
                sir[0] = rs[p]
                sir[1] = gs[p]
                sir[2] = bs[p]
                rinsum += sir[0]
                ginsum += sir[1]
                binsum += sir[2]
                rsum += rinsum
                gsum += ginsum
                bsum += binsum
                stackpointer = (stackpointer + 1) % div
                sir = stack[stackpointer]
                routsum += sir[0]
                goutsum += sir[1]
                boutsum += sir[2]
                rinsum -= sir[0]
                ginsum -= sir[1]
                binsum -= sir[2]
                yi += w
            }
        }
        bitmap.setPixels(pix, 0, w, 0, 0, w, h)
        return (bitmap)
    }

    /**
     * Blurs a copy (canReuseInBitmap is false) so the decoded bitmap can be recycled right after;
     * returns null when decoding yields nothing.
     */
    fun blurFromPath(path: String): Bitmap? {
        val bitmap = BitmapLoader.decodeSampled(path, 500)
        if (bitmap != null) {
            val stackBlurBitmap = stackBlur(bitmap, 10, false)
            bitmap.recycle()

            return stackBlurBitmap
        } else {
            return null
        }
    }

    /**
     * Scales both sides by scale through a matrix; null passes straight through.
     */
    fun scaleBitmap(bitmap: Bitmap?, scale: Float): Bitmap? {
        if (bitmap == null) {
            return bitmap
        }

        val origWidth = bitmap.getWidth()
        val origHeight = bitmap.getHeight()

        val matrix = Matrix()
        matrix.preScale(scale, scale)
        val newBitmap = Bitmap.createBitmap(bitmap, 0, 0, origWidth, origHeight, matrix, false)

        // createBitmap can hand back the source itself, for example at scale 1, and recycling it
        // then would destroy the returned bitmap.
        if (bitmap.equals(newBitmap)) {
            return newBitmap
        }
        bitmap.recycle()
        return newBitmap
    }
}
