// Stand-in for SmartCropper (me.pqpo.smartcropperlib), whose edge detection and perspective crop are
// native (OpenCV) code that no registry serves here. It finds no edges: the corners are the image's
// bounds, and a crop cuts out the region the corners enclose.
package me.pqpo.smartcropperlib;

import android.graphics.Bitmap;
import android.graphics.Point;

public final class SmartCropper {
    private SmartCropper() {}

    /** The four corners, in SmartCropper's order: left-top, right-top, right-bottom, left-bottom. */
    public static Point[] scan(Bitmap srcBmp) {
        int r = srcBmp.getWidth() - 1;
        int b = srcBmp.getHeight() - 1;
        return new Point[] {new Point(0, 0), new Point(r, 0), new Point(r, b), new Point(0, b)};
    }

    /** The part of the bitmap inside the bounding box of the corners, clamped to the bitmap. */
    public static Bitmap crop(Bitmap srcBmp, Point[] cropPoints) {
        int left = Integer.MAX_VALUE, top = Integer.MAX_VALUE, right = Integer.MIN_VALUE, bottom = Integer.MIN_VALUE;
        for (Point p : cropPoints) {
            left = Math.min(left, p.x);
            top = Math.min(top, p.y);
            right = Math.max(right, p.x);
            bottom = Math.max(bottom, p.y);
        }
        left = Math.max(0, left);
        top = Math.max(0, top);
        right = Math.min(srcBmp.getWidth() - 1, right);
        bottom = Math.min(srcBmp.getHeight() - 1, bottom);
        if (right < left || bottom < top) {
            return srcBmp;
        }
        return Bitmap.createBitmap(srcBmp, left, top, right - left + 1, bottom - top + 1);
    }
}
