/*
 * Runs the capture screen for one recognition type. start and canTry gate access first. onCreate
 * picks a tab config from the type, sets up the mode list, tips and flash, and starts the camera
 * once permission is granted. Paths from a capture or from the gallery end in showResult, which
 * opens the capture result for the type and finishes this screen. In multi mode, captures collect
 * in paths until Done is pressed, and switching mode clears them. The flash mode is stored through
 * AppSettings and applied again whenever CameraReadyEvent arrives.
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
import com.tools.app.common.CameraHelper
import com.tools.app.common.CameraReadyEvent
import com.tools.app.common.FeatureGate
import com.tools.app.common.ImageFileHelper
import com.tools.app.common.getCameraTips
import com.tools.app.common.openCaptureResult
import com.tools.app.common.registerPickForActivity
import com.tools.app.common.runAfterPermission
import com.tools.app.common.showToast
import com.tools.app.factory.ModeTabConfig
import com.tools.app.factory.SingleTabConfig
import com.tools.app.factory.TabConfigBase
import com.tools.app.flowbus.subscribe
import com.tools.app.ui.adapter.CaptureModeAdapter
import com.tools.pay.PaySdk

/**
 * The camera of a recognition type: capture one picture (or several in the multi mode), or pick
 * them from the gallery, then the capture result screen recognizes them.
 */
class OcrCameraActivity : BaseActivity() {

    companion object {
        /** Opens the camera for recognition type [tag], or the VIP page when the user may not use it. */
        fun start(activity: Activity, tag: String) {
            // When canTry returns false it has already opened the VIP page, so returning is all
            // that is left.
            if (!canTry(activity, tag)) return
            activity.startActivity(Intent(activity, OcrCameraActivity::class.java).putExtra("tag", tag))
        }

        /**
         * True for a VIP user, when the paywall is off, or while [tag] has a free try left; otherwise
         * it opens the VIP page and gives false.
         */
        fun canTry(activity: Activity, tag: String): Boolean {
            if (PaySdk.isVip() || !FeatureGate.isAlwaysEnabled() || FeatureGate.canTryTag(tag)) return true
            activity.openVip(tag)
            return false
        }
    }

    private val binding by lazy { ActivityCameraBinding.inflate(layoutInflater) }
    /**
     * Recognition type from the "tag" extra; it is empty when the extra is missing.
     */
    private var type = ""
    private lateinit var tabConfig: TabConfigBase
    /**
     * Index of the selected capture mode within tabConfig's titles; isMultiMode and getTitle read
     * it.
     */
    private var modeIndex = 0
    private val modeAdapter = CaptureModeAdapter()
    /**
     * Paths captured in multi mode that wait for Done; they are cleared whenever the mode changes.
     */
    private val paths = ArrayList<String>()
    /**
     * Flash mode 0..3, also used as the index into R.array.camera_flash_modes, so that array needs
     * at least four entries.
     */
    private var flashMode = 0

    private val pickLauncher = registerPickForActivity { uris ->
        val picked = uris.mapNotNullTo(ArrayList()) { ImageFileHelper.getFilePathFromUri(it, this) }
        // Uris whose file path can't be resolved are dropped; if none remain, nothing happens.
        if (picked.isNotEmpty()) showResult(picked)
    }

    override fun showTitleBar() = false

    override fun isLightStatusBar() = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        type = intent.getStringExtra("tag") ?: ""
        // Text recognition ("wz", the first "more" tile) also offers the multi-capture mode.
        tabConfig = if (type == "wz") ModeTabConfig(type) else SingleTabConfig(type)
        modeIndex = tabConfig.defaultIndex()
        setupModes()

        val tips = getCameraTips(this, type)
        binding.tips.text = tips
        // The tips line is hidden when the type has no tip text.
        binding.tips.visibility = if (tips.isEmpty()) View.GONE else View.VISIBLE

        flashMode = AppSettings.getCameraFlash()
        updateFlash()
        binding.back.setOnClickListener { finish() }
        binding.flash.setOnClickListener {
            // Cycles 0→1→2→3→0; for example, from 3, (3 + 1) % 4 = 0. The value is stored so the
            // next camera screen starts with the same mode.
            flashMode = (flashMode + 1) % 4
            AppSettings.setCameraFlash(flashMode)
            CameraHelper.instance.setFlashMode(flashMode)
            updateFlash()
        }
        binding.capture.setOnClickListener { takePhoto() }
        // The picker allows several pictures only while the current mode is the multi mode.
        binding.gallery.setOnClickListener { pickLauncher.launch(tabConfig.isMultiMode(modeIndex)) }
        binding.done.setOnClickListener {
            // Nothing happens until at least one picture has been captured in multi mode.
            if (paths.isNotEmpty()) showResult(ArrayList(paths))
        }

        // Applies the flash setting again each time the camera reports ready, because the camera
        // may not have been running when the mode was first read.
        subscribe(CameraReadyEvent) { CameraHelper.instance.setFlashMode(flashMode) }
        // The camera starts only when runAfterPermission runs this block.
        runAfterPermission { CameraHelper.instance.startCamera(this, binding.previewView) }
    }

    private fun setupModes() {
        val titles = tabConfig.getTitleResIds()
        // Null titles mean a config without modes: the mode list is hidden and the title comes
        // from getTitle.
        if (titles == null) {
            binding.modeList.visibility = View.GONE
            binding.cameraTitle.text = tabConfig.getTitle(modeIndex)
            return
        }
        // With modes, the title shows the first mode's name, and a mode switch does not change it.
        binding.cameraTitle.text = getString(titles[0])
        binding.modeList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.modeList.adapter = modeAdapter
        modeAdapter.setValues(titles)
        modeAdapter.setSelectedPosition(modeIndex)
        modeAdapter.setListener(object : CaptureModeAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                modeIndex = position
                modeAdapter.setSelectedPosition(position)
                modeAdapter.notifyDataSetChanged()
                // Captures from the previous mode are dropped, so a batch never mixes modes.
                paths.clear()
                updateDone()
            }
        })
    }

    private fun updateFlash() {
        binding.flash.text = resources.getStringArray(R.array.camera_flash_modes)[flashMode]
    }

    private fun updateDone() {
        binding.done.visibility = if (paths.isEmpty()) View.GONE else View.VISIBLE
        // For example, three captures show the camera_done text formatted with 3.
        binding.done.text = getString(R.string.camera_done, paths.size)
    }

    private fun takePhoto() {
        CameraHelper.instance.takePhoto(this, object : CameraHelper.PhotoCallback {
            override fun onResult(localUri: Uri?, imageOrientation: Int) {
                val path = localUri?.path
                // A null uri or a null path both count as a failed capture.
                if (path == null) {
                    showToast(getString(R.string.camera_capture_failed))
                    return
                }
                // Multi mode keeps collecting pictures, while single mode hands the one picture on
                // at once.
                if (tabConfig.isMultiMode(modeIndex)) {
                    paths.add(path)
                    updateDone()
                } else {
                    showResult(arrayListOf(path))
                }
            }
        })
    }

    private fun showResult(list: ArrayList<String>) {
        openCaptureResult(list, type)
        // Finishing here means Back from the result screen doesn't return to this camera.
        finish()
    }
}
