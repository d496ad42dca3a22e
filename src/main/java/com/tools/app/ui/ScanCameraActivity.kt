/*
 * Runs the certificate capture screen. The mode list comes from AppDataHolder.getScanItems(), and
 * the selected index is kept in scanType and shown as the tip. A captured or picked path goes with
 * that index to openScanEdit, and then the screen finishes. Flash cycling and camera start follow
 * the same pattern as OcrCameraActivity, using the same stored flash setting. Each capture is
 * handed on at once, with no multi-capture batch.
 */
package com.tools.app.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.viewbinding.ActivityCameraBinding
import com.hnmg.scanner.dog.R
import com.tools.app.base.AppSettings
import com.tools.app.base.BaseActivity
import com.tools.app.common.AppDataHolder
import com.tools.app.common.CameraHelper
import com.tools.app.common.CameraReadyEvent
import com.tools.app.common.ImageFileHelper
import com.tools.app.common.openScanEdit
import com.tools.app.common.registerPickForActivity
import com.tools.app.common.runAfterPermission
import com.tools.app.common.showToast
import com.tools.app.flowbus.subscribe
import com.tools.app.ui.adapter.ScanModeAdapter

/**
 * The certificate scan camera ("zjsm"): pick the certificate type, capture it or pick it from the
 * gallery, then the scan edit screen crops it. The type passed on is the index in getScanItems().
 */
class ScanCameraActivity : BaseActivity() {

    companion object {
        fun start(activity: Activity) {
            // Same free-try check as the OCR camera, under the "zjsm" tag.
            if (!OcrCameraActivity.canTry(activity, "zjsm")) return
            activity.startActivity(Intent(activity, ScanCameraActivity::class.java))
        }
    }

    private val binding by lazy { ActivityCameraBinding.inflate(layoutInflater) }
    private val modeAdapter = ScanModeAdapter()
    /**
     * Loaded on first use inside onCreate and indexed by scanType.
     */
    private val scanItems by lazy { AppDataHolder.getScanItems() }
    /** Same start as the adapter's highlight: the ID card. */
    private var scanType = 1
    /**
     * Flash mode 0..3, used as the index into R.array.camera_flash_modes.
     */
    private var flashMode = 0

    private val pickLauncher = registerPickForActivity { uris ->
        val picked = uris.mapNotNullTo(ArrayList()) { ImageFileHelper.getFilePathFromUri(it, this) }
        if (picked.isNotEmpty()) showResult(picked)
    }

    override fun showTitleBar() = false

    override fun isLightStatusBar() = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.cameraTitle.setText(R.string.title_tool_scan)
        binding.modeList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.modeList.adapter = modeAdapter
        modeAdapter.setItems(scanItems)
        // scanItems needs at least two entries, since scanItems[1] is read for the first tip
        // below.
        modeAdapter.setSelectedPosition(scanType)
        modeAdapter.setOnItemClickListener(object : ScanModeAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                scanType = position
                modeAdapter.setSelectedPosition(position)
                modeAdapter.notifyDataSetChanged()
                // The tip text follows the name of the selected certificate type.
                binding.tips.text = scanItems[position].name
            }
        })
        binding.tips.text = scanItems[scanType].name

        flashMode = AppSettings.getCameraFlash()
        updateFlash()
        binding.back.setOnClickListener { finish() }
        binding.flash.setOnClickListener {
            // (flashMode + 1) % 4 cycles through the four entries; for example, 3 goes to 0. The
            // value is stored for the next camera screen.
            flashMode = (flashMode + 1) % 4
            AppSettings.setCameraFlash(flashMode)
            CameraHelper.instance.setFlashMode(flashMode)
            updateFlash()
        }
        binding.capture.setOnClickListener { takePhoto() }
        // The gallery here always allows several pictures.
        binding.gallery.setOnClickListener { pickLauncher.launch(true) }

        // Applies the stored flash mode once the camera reports ready.
        subscribe(CameraReadyEvent) { CameraHelper.instance.setFlashMode(flashMode) }
        runAfterPermission { CameraHelper.instance.startCamera(this, binding.previewView) }
    }

    private fun updateFlash() {
        binding.flash.text = resources.getStringArray(R.array.camera_flash_modes)[flashMode]
    }

    private fun takePhoto() {
        CameraHelper.instance.takePhoto(this, object : CameraHelper.PhotoCallback {
            override fun onResult(localUri: Uri?, imageOrientation: Int) {
                val path = localUri?.path
                if (path == null) {
                    showToast(getString(R.string.camera_capture_failed))
                    return
                }
                // A successful capture goes straight to the edit screen as a one-item list.
                showResult(arrayListOf(path))
            }
        })
    }

    private fun showResult(list: ArrayList<String>) {
        openScanEdit(list, scanType)
        // Finishing here means Back from the edit screen skips this camera.
        finish()
    }
}
