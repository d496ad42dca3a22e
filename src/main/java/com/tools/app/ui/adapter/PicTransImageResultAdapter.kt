/*
 * Shows one row per original image path, with the translated image for the same position when
 * translations were supplied. A tap on a row hides or shows the translation. setData fills both
 * lists, and onBindViewHolder reads them by the same index.
 */
package com.tools.app.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.viewbinding.LayoutPicTransImageResultItemBinding
import com.tools.app.base.BaseViewHolderWithBinding
import com.tools.app.common.loadImage

class PicTransImageResultAdapter(private val context: Context? = null) :
    RecyclerView.Adapter<BaseViewHolderWithBinding<LayoutPicTransImageResultItemBinding>>() {
    /**
     * originals sets the item count, and translations is either empty or the same size. That keeps
     * translations[position] in range whenever it is read.
     */
    private val originals = arrayListOf<String>()
    private val translations = arrayListOf<String>()
    private var selectedPosition = 0
    private var selectedHolder: BaseViewHolderWithBinding<LayoutPicTransImageResultItemBinding>? = null

    /**
     * Flips only the translated image while the original stays shown. The shown or hidden state
     * lives in the view, not in the adapter.
     */
    private fun toggleImageVisibility(binding: LayoutPicTransImageResultItemBinding) {
        if (binding.image.visibility == View.VISIBLE)
            binding.image.visibility = View.GONE
        else
            binding.image.visibility = View.VISIBLE
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolderWithBinding<LayoutPicTransImageResultItemBinding> {
        return BaseViewHolderWithBinding(
            LayoutPicTransImageResultItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: BaseViewHolderWithBinding<LayoutPicTransImageResultItemBinding>, position: Int) {
        // Marking the holder non-recyclable keeps RecyclerView from handing this row's views, with
        // their toggled state, to another position.
        holder.setIsRecyclable(false)
        val binding = holder.binding
        binding.original.loadImage(originals[position])
        // With no translations, for example after setData(list) with its default empty second
        // argument, every row starts with the translated image hidden.
        if (translations.isNotEmpty()){
            binding.image.visibility = View.VISIBLE
            binding.image.loadImage(translations[position])
        }else binding.image.visibility = View.GONE
        binding.root.setOnClickListener { toggleImageVisibility(binding) }
        if (position == selectedPosition)
            selectedHolder = holder
    }

    /**
     * For example, 3 originals with 2 translations leaves translations empty, so all three rows
     * show originals only.
     */
    fun setData(original: ArrayList<String>, translation: ArrayList<String> = arrayListOf()) {
        originals.clear()
        originals.addAll(original)
        translations.clear()
        // Translations are only kept when there is one for every original
        if (translation.size == original.size)
            translations.addAll(translation)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return originals.size
    }
}
