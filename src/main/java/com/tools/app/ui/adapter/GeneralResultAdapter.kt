/*
 * Shows general image classification results in a header, results and description layout. Position
 * 0 is a header, each middle row shows one ClassifyResult with its score as text and as a progress
 * bar, and the last row shows the first result's description. Every branch sets the visibility of
 * all six views, because a recycled holder may arrive in any of the three states.
 */
package com.tools.app.ui.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.tools.app.base.BaseViewHolderWithBinding

import app.viewbinding.ItemImageRecogGeneralResultBinding

import app.model.ClassifyResult

class GeneralResultAdapter :
    RecyclerView.Adapter<BaseViewHolderWithBinding<ItemImageRecogGeneralResultBinding>>() {

    private val items = mutableListOf<ClassifyResult>()

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolderWithBinding<ItemImageRecogGeneralResultBinding> {
        return BaseViewHolderWithBinding(
            ItemImageRecogGeneralResultBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(
        holder: BaseViewHolderWithBinding<ItemImageRecogGeneralResultBinding>,
        position: Int
    ) {
        val binding = holder.binding
        if (position == 0) {
            // INVISIBLE rather than GONE keeps the space of the result columns, while headerName
            // and headerValue show the labels.
            binding.name.visibility = View.INVISIBLE
            binding.stage.visibility = View.INVISIBLE
            binding.value.visibility = View.INVISIBLE
            binding.desc.visibility = View.GONE
            binding.headerName.visibility = View.VISIBLE
            binding.headerValue.visibility = View.VISIBLE
        } else {
            val index = position - 1
            if (index < items.size) {
                val item = items[index]
                // TextUtils.isEmpty is true for null or empty text, so a result without a keyword
                // falls back to its name.
                binding.name.text = if (TextUtils.isEmpty(item.keyword)) item.name else item.keyword
                // The score is scaled to 0 to 100 and truncated: 0.8765 gives progress 87, while
                // the label reads 0.877.
                binding.stage.progress = (100 * item.score).toInt()
                binding.value.setText(String.format("%.3f", item.score))
                // A recycled header or description row comes back with these hidden or shown.
                binding.name.visibility = View.VISIBLE
                binding.stage.visibility = View.VISIBLE
                binding.value.visibility = View.VISIBLE
                binding.desc.visibility = View.GONE
                binding.headerName.visibility = View.GONE
                binding.headerValue.visibility = View.GONE
            } else {
                binding.name.visibility = View.GONE
                binding.stage.visibility = View.GONE
                binding.value.visibility = View.GONE
                binding.desc.visibility = View.VISIBLE
                binding.headerName.visibility = View.GONE
                binding.headerValue.visibility = View.GONE
                // items[0] is present here, since an empty list makes getItemCount return 0.
                binding.desc.text = "\n" + (items[0].baikeInfo?.description ?: "")
            }
        }
    }

    override fun getItemCount(): Int {
        if (items.size == 0) return 0
        // One extra row is for the header and one is for the description.
        return items.size + 2 /*描述和标题*/
    }

    fun setItems(items: List<ClassifyResult>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }
}
