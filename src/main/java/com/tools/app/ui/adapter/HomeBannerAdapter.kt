package com.tools.app.ui.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.viewbinding.ItemHomeBannerBinding
import com.hnmg.scanner.dog.R
import com.tools.app.base.BaseViewHolderWithBinding
import com.tools.app.common.FeatureGate
import com.tools.app.common.dpToPxFloat
import com.tools.app.common.dpToPxInt
import com.tools.app.ui.OcrCameraActivity
import com.tools.app.ui.openVip
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.config.IndicatorConfig
import com.youth.banner.holder.BannerImageHolder
import com.youth.banner.indicator.RectangleIndicator
import android.widget.ImageView

/**
 * Fills a single row with an image carousel whose slides are drawable resource IDs. setData
 * changes one shared ID list. Each bind wraps that list in a new HomeBannerImageAdapter, hands it
 * to the banner and styles the indicator and corners. A tap on a slide is routed by the slide's
 * resource ID to the VIP screen or to the OCR camera in a given mode.
 */
class HomeBannerAdapter(private val activity: Activity) :
    RecyclerView.Adapter<BaseViewHolderWithBinding<ItemHomeBannerBinding>>() {

    /**
     * Stays null until the first bind, so setData before then only fills bannerData, and the
     * banner reads it when the adapter is made.
     */
    private var bannerAdapter: HomeBannerImageAdapter? = null
    /**
     * Passed by reference to the image adapter, so setData changes show up without building a new
     * adapter.
     */
    private val bannerData = mutableListOf<Int>()

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): BaseViewHolderWithBinding<ItemHomeBannerBinding> {
        val binding =
            ItemHomeBannerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BaseViewHolderWithBinding(binding)
    }

    override fun getItemCount(): Int = 1

    override fun onBindViewHolder(
        holder: BaseViewHolderWithBinding<ItemHomeBannerBinding>,
        position: Int,
    ) {
        // A new image adapter is made on every bind, but it wraps the same bannerData list.
        bannerAdapter = HomeBannerImageAdapter(activity, bannerData)
        val b = holder.binding
        b.banner.setAdapter(bannerAdapter)
            .setIndicator(RectangleIndicator(b.banner.context))
            .setIndicatorGravity(IndicatorConfig.Direction.CENTER)
            .setIndicatorMargins(
                b.banner.indicatorConfig.margins.apply {
                    bottomMargin = 5.dpToPxInt()
                }
            )
            .setBannerRound(8f.dpToPxFloat())
    }

    fun setData(list: List<Int>?) {
        bannerData.clear()
        // The adapter is notified after clearing and again after adding, and a null list leaves
        // the carousel empty.
        bannerAdapter?.notifyDataSetChanged()
        bannerData.addAll(list ?: listOf())
        bannerAdapter?.notifyDataSetChanged()
    }

    class HomeBannerImageAdapter(private val activity: Activity, private val data: List<Int>) :
        BannerImageAdapter<Int>(data) {

        override fun onBindView(holder: BannerImageHolder, data: Int, position: Int, size: Int) {
            holder.imageView.scaleType = ImageView.ScaleType.CENTER_CROP
            holder.imageView.setImageResource(data)
            holder.imageView.setOnClickListener {
                // Resource IDs that match no branch do nothing when tapped, and banner1 acts only
                // when FeatureGate.isAlwaysEnabled returns true.
                when (data) {
                    R.drawable.img_banner1_v -> {
                        if (FeatureGate.isAlwaysEnabled()) {
                            activity.openVip("banner")
                        }
                    }

                    R.drawable.img_banner2_v -> {
                        OcrCameraActivity.start(activity, "wz")
                    }

                    R.drawable.img_banner3_v -> {
                        OcrCameraActivity.start(activity, "tysb")
                    }
                }
            }

        }
    }
}
