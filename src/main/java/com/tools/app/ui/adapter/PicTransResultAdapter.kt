package com.tools.app.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.viewbinding.LayoutPicTransImageResultItemBinding
import com.tools.app.base.BaseViewHolderWithBinding
import com.tools.app.common.loadImage

/**
 * Shows pairs of image paths, with the translated image placed over the original. Tapping a cell
 * toggles the translated image to reveal the original below it. Holders are never recycled, so
 * each bound position keeps its holder in a map. The host calls setSelectedPosition and then
 * toggleSelectedImage to toggle the current page without a tap.
 */
class PicTransResultAdapter(private val context: Context? = null) :
    RecyclerView.Adapter<BaseViewHolderWithBinding<LayoutPicTransImageResultItemBinding>>() {

    private val originalPaths = ArrayList<String>()
    /**
     * The item count comes from this list, so originalPaths must be at least as long, or binding
     * throws IndexOutOfBoundsException.
     */
    private val translationPaths = ArrayList<String>()
    private var selectedPosition = 0
    private var selectedHolder: BaseViewHolderWithBinding<LayoutPicTransImageResultItemBinding>? = null
    private val holdersByPosition = mutableMapOf<Int, BaseViewHolderWithBinding<LayoutPicTransImageResultItemBinding>>()

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): BaseViewHolderWithBinding<LayoutPicTransImageResultItemBinding> {
        val binding =
            LayoutPicTransImageResultItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BaseViewHolderWithBinding(binding)
    }

    override fun onBindViewHolder(
        holder: BaseViewHolderWithBinding<LayoutPicTransImageResultItemBinding>,
        position: Int,
    ) {
        // Without recycling, a holder stays tied to one position, which keeps holdersByPosition
        // entries pointing at the right views.
        holder.setIsRecyclable(false)
        val b = holder.binding
        b.original.loadImage(originalPaths[position])
        b.image.loadImage(translationPaths[position])
        b.root.setOnClickListener { onItemClick(b, it) }
        holdersByPosition[position] = holder
        // Binding the selected position after setSelectedPosition picks up its holder, with
        // position 0 as the starting default.
        if (position == selectedPosition) {
            selectedHolder = holder
        }
    }

    private fun onItemClick(b: LayoutPicTransImageResultItemBinding, view: View) {
        toggleImage(b)
    }

    fun setData(original: ArrayList<String>, translation: ArrayList<String>) {
        originalPaths.clear()
        translationPaths.clear()
        originalPaths.addAll(original)
        translationPaths.addAll(translation)
        notifyDataSetChanged()
    }

    fun setSelectedPosition(position: Int) {
        selectedPosition = position
        // This gives null if that position has not been bound yet, and toggleSelectedImage then
        // returns false.
        selectedHolder = holdersByPosition[position]
    }

    fun toggleSelectedImage(): Boolean {
        val holder = selectedHolder ?: return false
        return toggleImage(holder.binding)
    }

    /**
     * This returns the new state, true when the translation is shown. A VISIBLE image becomes GONE
     * and returns false, while GONE or INVISIBLE becomes VISIBLE and returns true.
     */
    private fun toggleImage(binding: LayoutPicTransImageResultItemBinding): Boolean {
        val image = binding.image
        return if (image.visibility == View.VISIBLE) {
            image.visibility = View.GONE
            false
        } else {
            image.visibility = View.VISIBLE
            true
        }
    }

    override fun getItemCount(): Int = translationPaths.size
}
