// Stand-in for CameraX (androidx.camera:camera-core, not served here): the analysis use case (no analyzer is set by the app).
package androidx.camera.core;

public final class ImageAnalysis extends UseCase {
    private ImageAnalysis() {}

    public static final class Builder {
        public ImageAnalysis build() {
            return new ImageAnalysis();
        }
    }
}
