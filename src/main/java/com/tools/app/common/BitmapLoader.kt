package com.tools.app.common

import android.graphics.Bitmap
import android.graphics.BitmapFactory

object BitmapLoader {

    /** Decodes the image at [path] subsampled by powers of two until neither side exceeds [maxSize]. */
    fun decodeSampled(path: String, maxSize: Int): Bitmap? {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(path, bounds)
        var sample = 1
        while (bounds.outWidth / sample > maxSize || bounds.outHeight / sample > maxSize) {
            sample *= 2
        }
        return BitmapFactory.decodeFile(path, BitmapFactory.Options().apply { inSampleSize = sample })
    }
}
