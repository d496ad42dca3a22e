/*
 * Single-row header adapter with an OCR button and an optional Lottie badge. On each bind it asks
 * FeatureGate.canTryTag("tysb") whether to show and play the badge. It also rounds the button's
 * corners and wires the button to log the "tysb" event and open OcrCameraActivity from the held
 * Activity.
 */
package com.tools.app.ui.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.viewbinding.ItemOcrAllHeaderBinding
import analytics.Analytics
import com.tools.app.base.BaseViewHolderWithBinding
import com.tools.app.common.FeatureGate
import com.tools.app.common.setRoundedCornersDp
import com.tools.app.ui.OcrCameraActivity

class OcrHeaderAdapter(
    private val activity: Activity
) : RecyclerView.Adapter<BaseViewHolderWithBinding<ItemOcrAllHeaderBinding>>() {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolderWithBinding<ItemOcrAllHeaderBinding> {
        val binding = ItemOcrAllHeaderBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return BaseViewHolderWithBinding<ItemOcrAllHeaderBinding>(binding)
    }

    override fun getItemCount(): Int = 1

    override fun onBindViewHolder(
        holder: BaseViewHolderWithBinding<ItemOcrAllHeaderBinding>,
        position: Int
    ) {
        // Checked on every bind, so a rebind after the gate changes shows or hides the badge to
        // match.
        if (FeatureGate.canTryTag("tysb")) {
            holder.binding.lottie.visibility = View.VISIBLE
            // Image assets are looked up in home_hot_lottie/images, beside the animation JSON in
            // the same folder.
            holder.binding.lottie.imageAssetsFolder = "home_hot_lottie" + "/images"
            holder.binding.lottie.setAnimation("home_hot_lottie" + "/data.json")
            // A repeat count of 0 plays the animation once.
            holder.binding.lottie.repeatCount = 0
            holder.binding.lottie.playAnimation()
        } else {
            // GONE rather than INVISIBLE, so the hidden badge takes no space.
            holder.binding.lottie.visibility = View.GONE
        }
        holder.binding.ocr.setRoundedCornersDp(15f)
        holder.binding.ocr.setOnClickListener {
            Analytics.onEvent("tysb")
            OcrCameraActivity.start(activity, "tysb")
        }
    }
}
