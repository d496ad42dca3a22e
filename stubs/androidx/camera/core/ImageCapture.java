// Stand-in for CameraX (androidx.camera:camera-core, not served here). The camera is a device: a
// capture writes the picture that the setting SCANNER_CAMERA_IMAGE names (system property, else
// environment variable: the path of an image file); without it, a plain generated frame.
package androidx.camera.core;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.Executor;

public final class ImageCapture extends UseCase {
    public static final int CAPTURE_MODE_MAXIMIZE_QUALITY = 0;
    public static final int CAPTURE_MODE_MINIMIZE_LATENCY = 1;
    public static final int FLASH_MODE_AUTO = 0;
    public static final int FLASH_MODE_ON = 1;
    public static final int FLASH_MODE_OFF = 2;

    private int flashMode = FLASH_MODE_OFF;

    private ImageCapture() {}

    public int getFlashMode() {
        return flashMode;
    }

    public void setFlashMode(int flashMode) {
        // Stored only here; in CameraX the flash mode decides whether takePicture fires the flash.
        this.flashMode = flashMode;
    }

    /** The picture file the camera setting names, or null when none is set or it does not exist. */
    static File configuredImage() {
        String path = System.getProperty("SCANNER_CAMERA_IMAGE");
        if (path == null || path.isEmpty()) {
            path = System.getenv("SCANNER_CAMERA_IMAGE");
        }
        if (path == null || path.isEmpty()) {
            return null;
        }
        File f = new File(path);
        return f.isFile() ? f : null;
    }

    public void takePicture(OutputFileOptions options, Executor executor, OnImageSavedCallback callback) {
        File out = options.file;
        try {
            File parent = out.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            // Copies the configured file byte for byte; CameraX instead encodes a frame from the
            // bound camera.
            File source = configuredImage();
            try (OutputStream os = new FileOutputStream(out)) {
                if (source != null) {
                    try (InputStream in = new FileInputStream(source)) {
                        byte[] buf = new byte[8192];
                        int n;
                        while ((n = in.read(buf)) > 0) {
                            os.write(buf, 0, n);
                        }
                    }
                } else {
                    // Otherwise a fixed 960 by 1280 light-gray JPEG at quality 90 is written.
                    Bitmap frame = Bitmap.createBitmap(960, 1280, Bitmap.Config.ARGB_8888);
                    new Canvas(frame).drawColor(Color.LTGRAY);
                    frame.compress(Bitmap.CompressFormat.JPEG, 90, os);
                }
            }
            final Uri uri = Uri.fromFile(out);
            executor.execute(() -> callback.onImageSaved(new OutputFileResults(uri)));
        } catch (IOException e) {
            final ImageCaptureException error = new ImageCaptureException("capture failed", e);
            executor.execute(() -> callback.onError(error));
        }
    }

    public interface OnImageSavedCallback {
        void onImageSaved(OutputFileResults outputFileResults);

        void onError(ImageCaptureException exception);
    }

    public static final class OutputFileOptions {
        final File file;

        OutputFileOptions(File file) {
            this.file = file;
        }

        public static final class Builder {
            private final File file;

            public Builder(File file) {
                this.file = file;
            }

            public OutputFileOptions build() {
                return new OutputFileOptions(file);
            }
        }
    }

    public static final class OutputFileResults {
        private final Uri savedUri;

        OutputFileResults(Uri savedUri) {
            this.savedUri = savedUri;
        }

        public Uri getSavedUri() {
            return savedUri;
        }
    }

    public static final class Builder {
        /**
         * The capture mode is ignored here; CameraX applies it to the built use case.
         */
        public Builder setCaptureMode(int captureMode) {
            return this;
        }

        public ImageCapture build() {
            return new ImageCapture();
        }
    }
}
