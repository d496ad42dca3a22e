/*
 * Pages through a list of image strings, one page per string, and loads each into the page's image
 * view with Glide, scaled to fit within the view. setImages copies the given list into the
 * adapter's own list and redraws every page. Later changes to the caller's list therefore do not
 * show until setImages is called again.
 */
package com.tools.app.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.tools.app.base.BaseViewHolderWithBinding

import app.viewbinding.LayoutImagePagerItemBinding

class ImagePagerAdapter(private val context: Context) : RecyclerView.Adapter<BaseViewHolderWithBinding<LayoutImagePagerItemBinding>>() {

    private val images = ArrayList<String>()

    override fun getItemCount(): Int = images.size

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolderWithBinding<LayoutImagePagerItemBinding> {
        return BaseViewHolderWithBinding(
            LayoutImagePagerItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(
        holder: BaseViewHolderWithBinding<LayoutImagePagerItemBinding>,
        position: Int
    ) {
        // Loading into the same view that was passed to with ties the request to that view, and it
        // replaces any earlier load on a recycled page.
        Glide.with(holder.binding.image)
            .load(images[position])
            .fitCenter()
            .into(holder.binding.image)
    }

    fun setImages(images: ArrayList<String>) {
        this.images.clear()
        this.images.addAll(images)
        notifyDataSetChanged()
    }
}
