package com.tools.app.ui.adapter

import android.app.Activity
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.viewbinding.ItemHomeOcrBinding
import analytics.Analytics
import com.google.ar.core.ArCoreApk
import com.tools.app.base.BaseViewHolderWithBinding
import com.tools.app.common.FeatureGate
import com.tools.app.common.checkArCoreAvailability
import com.tools.app.common.getDocConvert2
import com.tools.app.ui.ARActivity
import com.tools.app.ui.ChooseCountTypeActivity
import com.tools.app.ui.OcrCameraActivity
import com.tools.app.ui.ScanCameraActivity
import dialog.DeviceInfoDialog

/**
 * Fills one row of home-screen tool entries. Each entry logs an analytics event and starts a
 * camera or tool activity with a mode tag. AR first checks ARCore and, failing that, shows a
 * device-info dialog. FeatureGate decides whether the hot-badge animation plays and whether the
 * count entry is shown. The variant argument hides more entries.
 */
class HomeOcrAdapter(private val activity: Activity, private val variant: Int = 6) :
    RecyclerView.Adapter<BaseViewHolderWithBinding<ItemHomeOcrBinding>>() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): BaseViewHolderWithBinding<ItemHomeOcrBinding> {
        val binding = ItemHomeOcrBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BaseViewHolderWithBinding(binding)
    }

    /**
     * Always exactly one row, which holds every entry.
     */
    override fun getItemCount(): Int = 1

    override fun onBindViewHolder(
        holder: BaseViewHolderWithBinding<ItemHomeOcrBinding>,
        position: Int,
    ) {
        fun onWordOcrClick(it: View) {
            Analytics.onEvent("wz")
            OcrCameraActivity.start(activity, "wz")
        }

        fun onPdfOcrClick(view: View) {
            Analytics.onEvent("pdf")
            OcrCameraActivity.start(activity, "pdf")
        }

        fun onOcrTypeClick(view: View) {
            // getDocConvert2 is called twice, once for the event name and once for the mode tag.
            Analytics.onEvent(getDocConvert2())
            OcrCameraActivity.start(activity, getDocConvert2())
        }


        fun onScanClick(view: View) {
            Analytics.onEvent("zjsm")
            ScanCameraActivity.start(activity)
        }

        fun onArClick(view: View) {
            // AR opens only in the SUPPORTED_INSTALLED state; every other result, including
            // devices that could install ARCore, shows the dialog with Build.MODEL. This entry
            // logs no event.
            if (checkArCoreAvailability() == ArCoreApk.Availability.SUPPORTED_INSTALLED) {
                ARActivity.start(activity)
            } else {
                DeviceInfoDialog(activity).show(Build.MODEL)
            }
        }

        fun onScanCountClick(view: View) {
            Analytics.onEvent("SCAN_COUNT")
            ChooseCountTypeActivity.start(activity)
        }

        val b = holder.binding

        if (FeatureGate.canTryTag("wz")) {
            b.lottie.visibility = View.VISIBLE
            b.lottie.imageAssetsFolder = "home_hot_lottie/images"
            b.lottie.setAnimation("home_hot_lottie/data.json")
            // A repeat count of 0 plays the badge animation once.
            b.lottie.repeatCount = 0
            b.lottie.playAnimation()
        } else {
            b.lottie.visibility = View.GONE
        }

        b.wordOcr.setOnClickListener { onWordOcrClick(it) }
        b.pdf.setOnClickListener { onPdfOcrClick(it) }
        b.ocrType.setOnClickListener { onOcrTypeClick(it) }
        b.scan.setOnClickListener { onScanClick(it) }
        b.ar.setOnClickListener { onArClick(it) }
        b.ocrCount.setOnClickListener { onScanCountClick(it) }

        // The two hide checks are independent, so either one hides the count entry.
        if (FeatureGate.isLegacyFlagE()) {
            b.ocrCount.visibility = View.GONE
        }

        // variant is only compared with 4, so the default 6 or any other value keeps both entries.
        if (variant == 4) {
            b.ocrCount.visibility = View.GONE
            b.ar.visibility = View.GONE
        }
    }
}
