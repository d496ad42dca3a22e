/*
 * Puts one image carousel into a RecyclerView as a single row, using the youth banner library for
 * sliding and the page indicator. Each bind builds a BannerSlideAdapter from the images list and
 * sets up a right-aligned rectangle indicator and rounded corners. setImages refills that list and
 * notifies the last built slide adapter. Tapping a slide picks an action by its drawable resource
 * id.
 */
package com.tools.app.ui.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.viewbinding.BannerItemBinding
import com.hnmg.scanner.dog.R
import com.tools.app.base.BaseViewHolderWithBinding
import com.tools.app.common.FeatureGate
import com.tools.app.common.dpToPxFloat
import com.tools.app.common.dpToPxInt
import com.tools.app.ui.OcrCameraActivity
import com.tools.app.ui.startVipActivity
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.config.IndicatorConfig
import com.youth.banner.holder.BannerImageHolder
import com.youth.banner.indicator.RectangleIndicator

class ImageRecogBannerAdapter(private val activity: Activity) :
    RecyclerView.Adapter<BaseViewHolderWithBinding<BannerItemBinding>>() {


    /**
     * Drawable resource ids, one per slide, shown with setImageResource.
     */
    private val images = mutableListOf<Int>() // 图片列表
    private var bannerAdapter: BannerSlideAdapter? = null


    class BannerSlideAdapter(
        private val activity: Activity,
        private val imageList: List<Int>
    ) : BannerImageAdapter<Int>(imageList) {

        override fun onBindView(holder: BannerImageHolder, data: Int, position: Int, size: Int) {
            bindImage(holder, data, position, size)
        }

        private fun bindImage(holder: BannerImageHolder, data: Int, position: Int, size: Int) {
            holder.imageView.apply {
                scaleType = ImageView.ScaleType.CENTER_CROP
                setImageResource(data)
                setOnClickListener { onImageClick(data, it) }
            }
        }

        private fun onImageClick(data: Int, v: View) {
            // Ids other than these three do nothing; img_banner1 opens the VIP screen only when
            // FeatureGate.isAlwaysEnabled() returns true.
            when (data) {
                R.drawable.img_banner2 -> OcrCameraActivity.start(activity, "wz")
                R.drawable.img_banner3 -> OcrCameraActivity.start(activity, "tysb")
                R.drawable.img_banner1 -> if (FeatureGate.isAlwaysEnabled()) activity.startVipActivity("banner")
            }
        }
    }


    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolderWithBinding<BannerItemBinding> {
        val binding = BannerItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BaseViewHolderWithBinding(binding)
    }



    override fun onBindViewHolder(
        holder: BaseViewHolderWithBinding<BannerItemBinding>,
        position: Int
    ) {
        // A new slide adapter is made on each bind and replaces the one that setImages notifies.
        bannerAdapter = BannerSlideAdapter(activity, images)
        holder.binding.banner.run {
            setAdapter(bannerAdapter)
                .setIndicator(RectangleIndicator(context))
                .setIndicatorGravity(IndicatorConfig.Direction.RIGHT)
                .apply {
                    setIndicatorMargins(
                        indicatorConfig.margins.apply {
                            // Margins of 15 dp on the right and 5 dp at the bottom, converted to
                            // pixels by dpToPxInt.
                            rightMargin = 15.dpToPxInt()
                            bottomMargin = 5.dpToPxInt()
                        })
                }.setBannerRound(8f.dpToPxFloat())


        }
    }


    override fun getItemCount(): Int {
        // Always one row; the slides live inside the banner, not in this adapter's items.
        return 1
    }


    fun setImages(list: List<Int>?) {
        images.clear()
        // Before the first bind bannerAdapter is null, so only images changes and the next bind
        // builds its slide adapter from the new list.
        bannerAdapter?.notifyDataSetChanged()
        list?.let { images.addAll(it) }
        bannerAdapter?.notifyDataSetChanged()
    }
}
