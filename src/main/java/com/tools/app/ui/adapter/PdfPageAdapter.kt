/*
 * Shows image paths as pages that hold up to two images each, with the same watermark text drawn
 * on every page. groupIntoPages builds the page list, onBindViewHolder loads each page's paths
 * into its two image slots with Glide, and setWaterMark changes the text and rebinds all pages.
 */
package com.tools.app.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.tools.app.base.BaseViewHolderWithBinding
import app.viewbinding.LayoutImageToPdfPageBinding

class PdfPageAdapter :
    RecyclerView.Adapter<BaseViewHolderWithBinding<LayoutImageToPdfPageBinding>>() {
    private val pages = ArrayList<ArrayList<String>>()
    private var waterMark = ""

    fun setWaterMark(str: String) {
        waterMark = str
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolderWithBinding<LayoutImageToPdfPageBinding> {
        val binding = LayoutImageToPdfPageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BaseViewHolderWithBinding(binding)
    }

    override fun onBindViewHolder(
        holder: BaseViewHolderWithBinding<LayoutImageToPdfPageBinding>,
        position: Int
    ) {
        val binding = holder.binding
        val list = pages[position]
        // A one-image page hides the second slot with INVISIBLE, which keeps its space in the
        // layout. A recycled holder may come with a hidden slot, so a filled slot is shown again.
        if (list.size >= 2) {
            binding.image2.visibility = View.VISIBLE
            Glide.with(binding.image2).load(list[1]).into(binding.image2)
        } else {
            binding.image2.visibility = View.INVISIBLE
        }
        // With pages built by groupIntoPages this else branch is not reached, since that method
        // never adds an empty page.
        if (list.size >= 1) {
            binding.image1.visibility = View.VISIBLE
            Glide.with(binding.image1).load(list[0]).into(binding.image1)
        } else {
            binding.image1.visibility = View.INVISIBLE
        }
        binding.waterMarkView.setWaterMark(waterMark)
    }

    // Splits the paths into pages of at most two images each
    fun groupIntoPages(data: ArrayList<String>?) {
        // Null or empty input returns before clearing, so the previous pages stay.
        if (data == null || data.isEmpty()) return
        this.pages.clear()
        val temp = ArrayList<String>()
        for (v in data) {
            // When two paths are waiting, a copy of them becomes a page and the buffer restarts
            // with the current path. The copy is needed because the buffer is cleared and reused.
            // Five paths a to e give [a,b], [c,d], [e].
            if (temp.size == 2) {
                val pair = ArrayList<String>()
                pair.addAll(temp)
                this.pages.add(pair)
                temp.clear()
                temp.add(v)
            } else {
                temp.add(v)
            }
        }
        // The last buffer holds one or two paths and is added without copying, since it is not
        // reused after the loop.
        if (temp.isNotEmpty()) {
            pages.add(temp)
        }
    }

    override fun getItemCount(): Int {
        return pages.size
    }
}
