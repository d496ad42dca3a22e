// Stand-in for CameraX (androidx.camera:camera-core, not served here): a camera bound to a lifecycle.
package androidx.camera.core;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

public final class Camera implements CameraControl, CameraInfo {
    static final float MIN_ZOOM = 1f;
    static final float MAX_ZOOM = 4f;

    private final MutableLiveData<ZoomState> zoomState =
            new MutableLiveData<>(new ZoomState(MIN_ZOOM, MIN_ZOOM, MAX_ZOOM));
    private boolean torchOn;

    public CameraControl getCameraControl() {
        return this;
    }

    public CameraInfo getCameraInfo() {
        return this;
    }

    public boolean isTorchOn() {
        return torchOn;
    }

    @Override
    public void enableTorch(boolean torch) {
        torchOn = torch;
    }

    @Override
    public void setZoomRatio(float ratio) {
        // Clamps to the fixed 1–4 range here; CameraX fails the returned future for out-of-range
        // ratios.
        float r = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, ratio));
        zoomState.postValue(new ZoomState(r, MIN_ZOOM, MAX_ZOOM));
    }

    @Override
    public LiveData<ZoomState> getZoomState() {
        return zoomState;
    }
}
