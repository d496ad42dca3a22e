/*
 * Feeds a RecyclerView one fixed panel of shortcut buttons, each starting a camera or tool screen
 * from the supplied activity. onBindViewHolder wires every click, logging an Analytics event first
 * for all but the AR button, and then hides buttons by a feature flag and by columnCount.
 */
package com.tools.app.ui.adapter

import android.app.Activity
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.viewbinding.ItemHomeOcr5Binding
import com.google.ar.core.ArCoreApk
import com.tools.app.base.BaseViewHolderWithBinding
import com.tools.app.common.checkArCoreAvailability
import com.tools.app.common.getDocConvert2
import com.tools.app.common.FeatureGate
import com.tools.app.ui.ARActivity
import com.tools.app.ui.ChooseCountTypeActivity
import com.tools.app.ui.OcrCameraActivity
import com.tools.app.ui.ScanCameraActivity
import analytics.Analytics
import dialog.DeviceInfoDialog

/**
 * columnCount defaults to 6, and only the value 4 changes anything: it hides the AR and counting
 * buttons when the panel is bound.
 */
class HomeOcr5Adapter(private val activity: Activity, private val columnCount: Int = 6) :
    RecyclerView.Adapter<BaseViewHolderWithBinding<ItemHomeOcr5Binding>>() {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolderWithBinding<ItemHomeOcr5Binding> {
        return BaseViewHolderWithBinding(
            ItemHomeOcr5Binding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(
        holder: BaseViewHolderWithBinding<ItemHomeOcr5Binding>,
        position: Int
    ) {
        val binding = holder.binding
        binding.ocrText.setOnClickListener {
            Analytics.onEvent("wz")
            OcrCameraActivity.start(activity, "wz")
        }
        binding.ocrPdf.setOnClickListener {
            Analytics.onEvent("pdf")
            OcrCameraActivity.start(activity, "pdf")
        }
        binding.ocrDataSource.setOnClickListener {
            // The event name and the camera mode both come from getDocConvert2(), which is called
            // separately for each.
            Analytics.onEvent(getDocConvert2())
            OcrCameraActivity.start(activity, getDocConvert2())
        }
        binding.ocrScan.setOnClickListener {
            Analytics.onEvent("zjsm")
            ScanCameraActivity.start(activity)
        }
        // The AR button logs no event. It opens ARActivity only when ARCore reports
        // SUPPORTED_INSTALLED; any other result shows DeviceInfoDialog with Build.MODEL instead.
        binding.ocrAr.setOnClickListener {
            if (checkArCoreAvailability() == ArCoreApk.Availability.SUPPORTED_INSTALLED) {
                ARActivity.start(activity)
            } else {
                DeviceInfoDialog(activity).show(Build.MODEL)
            }
        }
        binding.ocrCount.setOnClickListener {
            Analytics.onEvent("SCAN_COUNT")
            ChooseCountTypeActivity.start(activity)
        }
        // These checks only ever hide views and never make them visible. For example, columnCount
        // 4 with the flag off still hides ocrCount, because either condition is enough.
        if (FeatureGate.isLegacyFlagE()) {
            binding.ocrCount.visibility = View.GONE
        }
        if (columnCount == 4) {
            binding.ocrCount.visibility = View.GONE
            binding.ocrAr.visibility = View.GONE
        }
    }

    /**
     * Always one item, since the whole button panel is a single row.
     */
    override fun getItemCount() = 1
}
