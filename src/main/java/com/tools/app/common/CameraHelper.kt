/*
 * Drives one shared CameraX session. startCamera waits for the camera provider, then on the main
 * thread binds preview, still capture and analysis use cases to the context's lifecycle, attaches
 * the preview to the given view, stores the zoom bounds and posts CameraReadyEvent. The flash,
 * zoom and photo calls work on the camera and capture use case kept in fields, so before that
 * binding they do nothing, fall back to 1F or report a null result. Orientation is only stored and
 * handed back with each saved photo.
 */
package com.tools.app.common

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.google.common.util.concurrent.ListenableFuture
import com.hnmg.scanner.dog.R
import com.tools.app.PermissionTool
import com.tools.app.flowbus.postEvent
import com.tools.app.net.FileUtils
import com.tools.app.utils.Logger
import java.io.File
import kotlin.LazyThreadSafetyMode

class CameraHelper {
    companion object {
        /**
         * Created once on first access under a lock, so every caller shares the same provider,
         * camera and zoom fields.
         */
        val instance : CameraHelper by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            CameraHelper()
        }
    }

    private var cameraProvider: ProcessCameraProvider? = null
    private var imageCapture: ImageCapture? = null
    private var imageAnalysis: ImageAnalysis? = null
    private var preview: Preview? = null
    private var camera: Camera? = null
    /**
     * Set through setOrientation and not applied to any use case here; takePhoto only passes it to
     * the callback.
     */
    private var orientation = 0

    fun startCamera(context: Context, previewView: PreviewView) {
        // The listener runs on the main executor, so the binding below happens on the main thread,
        // where CameraX requires bindToLifecycle to be called.
        val cameraProviderFuture = ProcessCameraProvider.getInstance(context)
        cameraProviderFuture.addListener(
            { bindCamera(cameraProviderFuture, context, previewView) },
            ContextCompat.getMainExecutor(context)
        )
    }

    @SuppressLint("UnsafeOptInUsageError")
    private fun bindCamera(cameraProviderFuture: ListenableFuture<ProcessCameraProvider>,
                           context: Context, previewView: PreviewView) {
        // The future is already complete when the listener runs, so get() returns at once; if the
        // provider failed to start, it throws from this callback instead.
        cameraProvider = cameraProviderFuture.get()
        // The back lens is preferred and the front is the fallback. With neither, the exception is
        // thrown inside the main-thread callback, and nothing gets bound or posted.
        lensFacing = if (hasBackCamera()) {
            CameraSelector.LENS_FACING_BACK
        } else if (hasFrontCamera()) {
            CameraSelector.LENS_FACING_FRONT
        } else {
            throw IllegalStateException("Back and front camera are unavailable")
        }

        // Build and bind the camera use cases
        preview = Preview.Builder().build()
        // Latency-first mode trades image quality for a faster shutter.
        imageCapture = ImageCapture.Builder()
            .setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY).build()
        imageAnalysis = ImageAnalysis.Builder().build()

        val cameraSelector = CameraSelector.Builder().requireLensFacing(lensFacing).build()

        cameraProvider?.let {
            // The context must be a LifecycleOwner, such as an activity, or this cast throws
            // ClassCastException. The bound use cases follow that lifecycle. Those of an earlier
            // start are unbound first, so a second start does not bind a new set on top of them.
            it.unbindAll()
            camera = it.bindToLifecycle(
                (context as LifecycleOwner),
                cameraSelector,
                preview, imageCapture, imageAnalysis
            )
        } ?: throw IllegalStateException("Camera initialization failed.")

        preview?.setSurfaceProvider(previewView.surfaceProvider)

        // zoomState is LiveData and may have no value right after binding. Then both bounds stay
        // 1F, so adjustZoom clamps every step back to 1.0 and isZoomed reports false.
        maxZoomRatio = camera?.cameraInfo?.zoomState?.value?.maxZoomRatio
            ?.takeIf { null != it }
            ?: 1F

        minZoomRatio = camera?.cameraInfo?.zoomState?.value?.minZoomRatio
            ?.takeIf { null != it }
            ?: 1F

        // Posted only after the bounds are stored, so listeners can read them.
        postEvent(CameraReadyEvent)
    }

    @SuppressLint("UnsafeOptInUsageError")
    fun setFlashMode(flashMode: Int) {
        // Any value other than 3 turns the torch off and is passed unchanged as the ImageCapture
        // flash mode.
        when(flashMode) {
            // Mode 3 keeps the torch on instead of using the capture flash
            3 -> {
                camera?.cameraControl?.enableTorch(true)
            }
            else -> {
                camera?.cameraControl?.enableTorch(false)
                imageCapture?.flashMode = flashMode
            }
        }
    }

    /**
     * With no capture use case, the callback gets a null Uri and orientation 0, the same result as
     * a failed capture. Otherwise the image is written to the path from FileUtils, and the
     * callbacks run on the main thread.
     */
    fun takePhoto(context: Context, callback: PhotoCallback?) {
        if (imageCapture == null) {
            callback?.onResult(null, 0)
        }
        imageCapture?.run {
            takePicture(
                ImageCapture.OutputFileOptions.Builder(
                    File(FileUtils.getPhotoPath(context)
                ))
                    .build(),
                ContextCompat.getMainExecutor(context),
                object : ImageCapture.OnImageSavedCallback {
                    override fun onError(exception: ImageCaptureException) {
                        callback?.onResult(null, 0)
                    }

                    override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
                        // orientation is read when the save completes, not when the shutter fired,
                        // so a rotation in between is what gets reported.
                        callback?.onResult(outputFileResults.savedUri,
                            orientation)
                    }
                }
            )
        }
    }

    /**
     * Written only by bindCamera; both stay 1F until a camera is bound.
     */
    private var maxZoomRatio = 1F
    private var minZoomRatio = 1F

    private val zoomStep = 0.1F

    /**
     * Increase or decrease the camera zoom rate
     * @return Real zoom rate after zooming
     * */
    fun adjustZoom(increase: Boolean): Float {
        // Each call moves one fixed 0.1 step from the current ratio, clamped to the stored bounds.
        // For example, with a max of 2.0, a current ratio of 1.0 requests 1.1, and 1.95 requests
        // 2.05, which is cut to 2.0.
        val zoomRatio = getZoomRatio()
        if (increase) {
            camera?.cameraControl?.setZoomRatio((zoomRatio + zoomStep).coerceAtMost(maxZoomRatio))
        } else {
            camera?.cameraControl?.setZoomRatio((zoomRatio - zoomStep).coerceAtLeast(minZoomRatio))
        }
        return getZoomRatio()
    }

    /**
     * Unchanged values are skipped. The log line shows the old value, because it is written before
     * the field is replaced.
     */
    fun setOrientation(orientation: Int) {
        if (this.orientation != orientation) {
            Logger.log("setOritation:${this.orientation}")
            this.orientation = orientation
        }
    }

    private fun hasBackCamera(): Boolean {
        // False while no provider is set, so these checks only make sense after cameraProvider is
        // assigned in bindCamera.
        return cameraProvider?.hasCamera(CameraSelector.DEFAULT_BACK_CAMERA) ?: false
    }

    private fun hasFrontCamera(): Boolean {
        return cameraProvider?.hasCamera(CameraSelector.DEFAULT_FRONT_CAMERA) ?: false
    }

    /**
     * Compares the bounds truncated to whole numbers. A max of 8.0 gives 8, which is not 1, so the
     * result is true; min 1.0 and max 1.5 both truncate to 1, so the result is false.
     */
    fun isZoomed(): Boolean {
        return maxZoomRatio.toInt() != 1 || minZoomRatio.toInt() != 1
    }

    /**
     * Overwritten by bindCamera with the lens it actually selects.
     */
    private var lensFacing = CameraSelector.LENS_FACING_BACK

    fun getZoomRatio(): Float {
        // Returns 1F when no camera is bound or the zoom state has no value yet.
        return camera?.cameraInfo?.zoomState?.value?.zoomRatio.takeIf { null != it } ?: 1F
    }

    /**
     * Not clamped here, unlike adjustZoom; the value goes straight to CameraX.
     */
    fun setZoomRatio(ratio: Float) {
        camera?.cameraControl?.setZoomRatio(ratio)
    }

    fun getMinZoomRatio(): Float {
        return minZoomRatio
    }

    /**
     * localUri is null both when no capture use case exists and when saving fails.
     */
    interface PhotoCallback {
        fun onResult(localUri: Uri?, imageOrientation: Int)
    }
}

/** Posted once the camera's use cases are bound and its zoom bounds are known. */
object CameraReadyEvent

/** Runs [block] once the camera permission is granted, asking the user for it first if needed. */
fun FragmentActivity.runAfterPermission(block: () -> Unit) {
    // The camera permission is paired with the string resource shown to the user when it is
    // requested.
    PermissionTool.requestPermissions(this, arrayOf(Manifest.permission.CAMERA to getString(R.string.permission_apply_camera)), block)
}
