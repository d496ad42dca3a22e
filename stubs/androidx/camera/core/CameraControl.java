// Stand-in for CameraX (androidx.camera:camera-core, not served here): torch and zoom of the bound camera.
package androidx.camera.core;

public interface CameraControl {
    void enableTorch(boolean torch);

    void setZoomRatio(float ratio);
}
