// Stand-in for CameraX (androidx.camera:camera-core, not served here): the preview use case.
package androidx.camera.core;

public final class Preview extends UseCase {
    /** Receives the camera's frames; here the frame is the picture the camera setting names. */
    public interface SurfaceProvider {
        void onSurfaceRequested(java.io.File frame);
    }

    private SurfaceProvider surfaceProvider;

    private Preview() {}

    public void setSurfaceProvider(SurfaceProvider provider) {
        surfaceProvider = provider;
        if (provider != null) {
            provider.onSurfaceRequested(ImageCapture.configuredImage());
        }
    }

    public static final class Builder {
        public Preview build() {
            return new Preview();
        }
    }
}
