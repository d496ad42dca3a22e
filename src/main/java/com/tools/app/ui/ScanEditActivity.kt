/*
 * Lets the user adjust captured certificate pages before recognition. The pager shows the
 * adapter's pages, and the adapter keeps the current position, the crop state and the rotation.
 * onCreate wires the buttons and then has the adapter prepare the images while a scanning overlay
 * covers the screen. When preparation finishes, the overlay is hidden and the page counter is
 * synced. Each page change also updates the adapter's position and the counter. Recognition
 * exports the edited images off the main thread and passes them, with the type, to
 * ScanResultActivity.
 */
package com.tools.app.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import app.viewbinding.ActivityScanEditBinding
import com.hnmg.scanner.dog.R
import com.tools.app.base.BaseActivity
import com.tools.app.ui.adapter.ImageEditAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The certificate scan's edit step: the captured pages one by one, each with its detected corners
 * to adjust (crop on or off) and turn left or right; "next" writes the cropped pages and opens the
 * scan result of the chosen certificate type.
 */
class ScanEditActivity : BaseActivity() {

    private val binding by lazy { ActivityScanEditBinding.inflate(layoutInflater) }
    private val adapter by lazy { ImageEditAdapter(this) }
    /**
     * Passed through unchanged to ScanResultActivity; 0 when the intent carries no "type".
     */
    private var type = 0

    override fun showTitleBar() = false

    override fun isLightStatusBar() = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // A missing extra gives an empty list rather than null.
        val paths = intent.getStringArrayListExtra("uri") ?: ArrayList()
        type = intent.getIntExtra("type", 0)

        binding.backButton.setOnClickListener { finish() }
        binding.imagePager.adapter = adapter
        binding.imagePager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Skipped while the adapter has no pages, so the position and the counter are
                // never set for an empty pager.
                if (adapter.itemCount > 0) {
                    adapter.updateCurrentPosition(position)
                    showStage(position)
                }
            }
        })
        // Posted so that it runs after layout; during onCreate the pager's width and height are
        // still 0.
        binding.imagePager.post { adapter.setCanvasSize(binding.imagePager.width, binding.imagePager.height) }
        adapter.setCropStateListener(object : ImageEditAdapter.OnCropStateListener {
            override fun onCropStateChanged(isCrop: Boolean) {
                binding.operationCrop.setText(if (isCrop) R.string.scan_crop_off else R.string.scan_crop)
                binding.operationTips.visibility = if (isCrop) View.VISIBLE else View.INVISIBLE
                // Dragging a corner must not turn the page.
                binding.imagePager.isUserInputEnabled = !isCrop
            }
        })
        // showStage hides these buttons at the first and last page, so they only step between
        // existing pages.
        binding.imagePrevious.setOnClickListener { binding.imagePager.currentItem = adapter.currentPosition - 1 }
        binding.imageNext.setOnClickListener { binding.imagePager.currentItem = adapter.currentPosition + 1 }
        binding.operationLeft.setOnClickListener { adapter.rotateLeft() }
        binding.operationRight.setOnClickListener { adapter.rotateRight() }
        binding.operationCrop.setOnClickListener { adapter.toggleCrop() }
        binding.operationRecog.setOnClickListener { showResult() }

        // Stays up until onPrepared, which covers the time the adapter spends preparing the
        // images.
        binding.scanningLayout.visibility = View.VISIBLE
        adapter.setImages(paths, true, false, object : ImageEditAdapter.OnPreparedListener {
            override fun onPrepared() {
                binding.scanningLayout.visibility = View.GONE
                if (adapter.itemCount > 0) {
                    // Reads the pager's own item, because onPageSelected may have fired while the
                    // adapter was still empty and been skipped.
                    adapter.updateCurrentPosition(binding.imagePager.currentItem)
                    showStage(adapter.currentPosition)
                }
            }
        })
    }

    /**
     * For position 1 of 3 this shows "2/3" with both arrows. For a single page the whole group and
     * both arrows are hidden.
     */
    private fun showStage(position: Int) {
        val count = adapter.itemCount
        binding.multiImageGroup.visibility = if (count > 1) View.VISIBLE else View.GONE
        binding.multiImageStage.text = "${position + 1}/$count"
        binding.multiImageTips.text = getString(R.string.scan_multi_tips, count)
        binding.imagePrevious.visibility = if (position > 0) View.VISIBLE else View.GONE
        binding.imageNext.visibility = if (position < count - 1) View.VISIBLE else View.GONE
    }

    private fun showResult() {
        // With no pages there is nothing to export, and the overlay is never shown.
        if (adapter.itemCount == 0) return
        binding.recognitionLayout.visibility = View.VISIBLE
        lifecycleScope.launch {
            // Exporting writes files, so it runs on IO; the lines after it run back on the main
            // thread, and lifecycleScope drops them if the activity is destroyed first.
            val images = withContext(Dispatchers.IO) { adapter.exportImages() }
            binding.recognitionLayout.visibility = View.GONE
            // This screen is not finished, so going back from the result returns to the edit step.
            ScanResultActivity.startForUris(this@ScanEditActivity, images, type)
        }
    }

    companion object {
        fun start(context: Context, uri: ArrayList<String>, type: Int) {
            val intent = Intent(context, ScanEditActivity::class.java)
            intent.putStringArrayListExtra("uri", uri)
            intent.putExtra("type", type)
            context.startActivity(intent)
        }
    }
}
