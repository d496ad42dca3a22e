// Stand-in for PhotoView 2.x (com.github.chrisbanes.photoview), served only outside the registries
// reached here. Only the members the app calls: it shows the image like an ImageView, takes
// whether zooming is allowed (no pinch gestures here) and reports the matrix the image is drawn with.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class PhotoView extends AppCompatImageView {
    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public void setZoomable(boolean zoomable) {
        // no pinch gestures here
    }

    /** Copies the matrix that maps the bitmap onto this view into [matrix]. */
    public void getDisplayMatrix(Matrix matrix) {
        matrix.set(getImageMatrix());
    }
}
