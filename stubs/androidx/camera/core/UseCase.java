// Stand-in for CameraX (androidx.camera:camera-core, not served here): base of the camera use cases.
package androidx.camera.core;

public abstract class UseCase {
}
