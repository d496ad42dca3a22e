/*
 * Shows a list of decoded images as pages, each with a crop overlay, and turns the edited images
 * into saved files. setImages stores the paths and options, then prepareBitmap decodes each path
 * in a coroutine, fills three parallel lists indexed by item position (bitmaps, isCrop,
 * cropPoints) and reports readiness. Binding pushes each bitmap, crop flag and set of points into
 * the crop view, whose callback writes adjusted points back into cropPoints. Toggling, rotating
 * and position updates act on currentPosition, and exportImages reads the same lists to crop or
 * copy each image and save it in order.
 */
package com.tools.app.ui.adapter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Point
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.tools.app.base.BaseViewHolderWithBinding
import com.tools.app.common.BitmapBlur
import com.tools.app.common.ImageFileHelper
import com.tools.app.ui.view.CropView
import com.tools.app.utils.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.pqpo.smartcropperlib.SmartCropper
import app.viewbinding.LayoutImageEditBinding

class ImageEditAdapter(val context: Context) : RecyclerView.Adapter<BaseViewHolderWithBinding<LayoutImageEditBinding>>() {

    /**
     * Holds the source paths as given; once any path fails to decode it no longer lines up by
     * index with the lists below.
     */
    val paths = ArrayList<String>()
    val bitmaps = ArrayList<Bitmap>()
    /**
     * isCrop and cropPoints share indices with bitmaps; a null entry in cropPoints means no crop
     * is applied on export.
     */
    val isCrop = ArrayList<Boolean>()
    val cropPoints = ArrayList<Array<Point>?>()
    var currentPosition = 0
        private set
    private var currentHolder: BaseViewHolderWithBinding<LayoutImageEditBinding>? = null
    private var zoomable = false
    var canvasWidth = 0
        private set
    var canvasHeight = 0
        private set
    var readyListener: OnPreparedListener? = null
        private set
    private var cropStateListener: OnCropStateListener? = null

    fun setCropStateListener(callback: OnCropStateListener) {
        cropStateListener = callback
    }

    /**
     * Flips the crop flag of the current item, rebinds every item so its crop view picks up the
     * new state, then reports the new flag. It needs at least one item, since it indexes
     * currentPosition directly.
     */
    fun toggleCrop() {
        val cropState = isCrop[currentPosition]
        isCrop[currentPosition] = !cropState
        notifyDataSetChanged()
        cropStateListener?.onCropStateChanged(!cropState)
    }

    /**
     * Clears the three lists at once on the calling thread and refills them in the coroutine, so
     * itemCount reads 0 until decoding finishes. Edge points are scanned only when a ready
     * listener is set; otherwise every item starts with null points and is exported uncropped
     * unless the crop view later sends points back.
     */
    fun prepareBitmap(crop: Boolean) {
        bitmaps.clear()
        isCrop.clear()
        cropPoints.clear()
        (context as LifecycleOwner).lifecycleScope.launch {
            paths.forEach {
                Logger.d("prepare:$it")
                // Decoding and edge scanning run off the main thread; the lists change on it.
                val bitmap = withContext(Dispatchers.IO) { ImageFileHelper.decodeBitmap(it) }
                // A path that fails to decode adds nothing to any list, so three paths with one
                // failure give two items.
                if (bitmap != null) {
                    bitmaps.add(bitmap)
                    isCrop.add(crop)
                    if (readyListener != null) {
                        val points = withContext(Dispatchers.IO) { SmartCropper.scan(bitmap) }
                        cropPoints.add(points)
                    } else {
                        cropPoints.add(null)
                    }
                }
            }
            (context as LifecycleOwner).lifecycleScope.launch(Dispatchers.Main) {
                notifyDataSetChanged()
                readyListener?.onPrepared()
            }
        }
    }

    fun setCanvasSize(width: Int, height: Int) {
        this.canvasWidth = width
        this.canvasHeight = height
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolderWithBinding<LayoutImageEditBinding> {
        val binding = LayoutImageEditBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return BaseViewHolderWithBinding(binding)
    }

    /**
     * The listener is stored before prepareBitmap runs, because prepareBitmap checks it to decide
     * whether to scan edges.
     */
    fun setImages(value: ArrayList<String>, isCrop: Boolean = true, zoomable: Boolean = false, listener: OnPreparedListener? = null) {
        readyListener = listener
        this.zoomable = zoomable
        paths.clear()
        paths.addAll(value)
        prepareBitmap(isCrop)
    }

    /**
     * Builds one saved file path per bitmap, in item order. An item is cropped only when its flag
     * is on and it has points; every image, cropped or not, goes through ensureMinSize before
     * saving.
     */
    fun exportImages(): java.util.ArrayList<String> {
        val result = ArrayList<String>()
        for (i in bitmaps.indices) {
            val points = cropPoints[i]
            val crop = isCrop[i]
            if (crop && points != null) {
                var bitmap = SmartCropper.crop(bitmaps[i], points)
                bitmap = BitmapBlur().ensureMinSize(bitmap)
                result.add(ImageFileHelper.saveBitmap(context, bitmap))
            } else {
                var bitmap = BitmapBlur().ensureMinSize(bitmaps[i])
                result.add(ImageFileHelper.saveBitmap(context, bitmap))
            }
        }
        return result
    }

    override fun onBindViewHolder(
        holder: BaseViewHolderWithBinding<LayoutImageEditBinding>, position: Int
    ) {
        holder.setIsRecyclable(false)
        val binding = holder.binding
        val bitmap = bitmaps[position]
        binding.imageView.setImageBitmap(bitmap)
        binding.imageView.setZoomable(zoomable)
        if (zoomable) {
            binding.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER)
        }
        binding.cropView.setCropState(isCrop[position])
        binding.cropView.setBitmap(bitmap)
        binding.cropView.setBitmapSize(bitmap.width, bitmap.height)
        // For crop items, after 200 ms the crop view gets the canvas size, the stored points and
        // the image view's current display matrix. The size is passed only when both dimensions
        // are non-zero: 1080 by 0 gives a product of 0 and is skipped.
        if (isCrop[position]) {
            (context as LifecycleOwner).lifecycleScope.launch {
                delay(200)
                if (canvasWidth * canvasHeight != 0) {
                    holder.binding.cropView.setCanvasSize(canvasWidth, canvasHeight)
                }
                holder.binding.cropView.setCropPoints(cropPoints[position])
                val matrix = Matrix()
                holder.binding.imageView.getDisplayMatrix(matrix)
                holder.binding.cropView.setBitmapMatrix(matrix)
                Logger.d("${currentPosition + 1} img matrix=>$matrix")
                // Edits in the crop view replace this item's points, and exportImages crops with
                // them.
                holder.binding.cropView.setCropCallback(object : CropView.CropResultListener {
                    override fun onCropResult(rect: Rect, points: Array<Point>) {
                        cropPoints[position] = points
                    }
                })
            }
        } else {
            // Turning crop off drops the stored points, so turning it back on leaves the item with
            // null points until the crop view sends new ones.
            cropPoints[position] = null
            holder.binding.cropView.setCropCallback(null)
        }
        if (position == currentPosition) {
            currentHolder = holder
        }
    }

    /**
     * Clamps to the last item: moving to 5 with 3 items sets 2. Then reports that item's crop
     * flag.
     */
    fun updateCurrentPosition(position: Int) {
        currentPosition = position
        if (currentPosition >= itemCount) {
            currentPosition = itemCount - 1
        }
        cropStateListener?.onCropStateChanged(isCrop[currentPosition])
    }

    /**
     * Replaces the current bitmap with one rotated by -90 degrees and clears its points. If
     * rotation returns null, nothing changes.
     */
    fun rotateLeft() {
        val bitmap = bitmaps[currentPosition]
        val reBitmap = ImageFileHelper.rotateBitmap(bitmap, -90)
        if (reBitmap != null) {
            bitmaps[currentPosition] = reBitmap
            cropPoints[currentPosition] = null
            notifyDataSetChanged()
        }
    }

    /**
     * Same as rotateLeft, with +90 degrees.
     */
    fun rotateRight() {
        val bitmap = bitmaps[currentPosition]
        val reBitmap = ImageFileHelper.rotateBitmap(bitmap, 90)
        if (reBitmap != null) {
            bitmaps[currentPosition] = reBitmap
            cropPoints[currentPosition] = null
            notifyDataSetChanged()
        }
    }

    /**
     * Counts decoded bitmaps, not paths.
     */
    override fun getItemCount(): Int {
        return bitmaps.size
    }

    interface OnCropStateListener {
        fun onCropStateChanged(isCrop: Boolean)
    }

    interface OnPreparedListener {
        fun onPrepared()
    }
}
