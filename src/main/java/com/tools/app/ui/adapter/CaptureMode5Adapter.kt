/*
 * Shows one row per string resource id given to setValues, draws the row at selectedPosition as
 * selected and bold, and passes row clicks to an OnItemClickListener. Callers load values, pick a
 * row with setSelectedPosition, and can then read getSelectedView. That view is only filled once
 * the selected row has been bound.
 */
package com.tools.app.ui.adapter

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.viewbinding.ItemCaptureMode5Binding
import com.tools.app.base.BaseViewHolderWithBinding

class CaptureMode5Adapter : RecyclerView.Adapter<BaseViewHolderWithBinding<ItemCaptureMode5Binding>>() {

    private val values = mutableListOf<Int>()
    /**
     * Index of the highlighted row. It defaults to the first row.
     */
    private var selectedPosition: Int = 0
    /**
     * Root of the last row bound at selectedPosition. It is null until such a bind happens.
     */
    private var selectedView: View? = null
    private var listener: OnItemClickListener? = null

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolderWithBinding<ItemCaptureMode5Binding> {
        return BaseViewHolderWithBinding(
            ItemCaptureMode5Binding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    fun setValues(list: List<Int>) {
        values.clear()
        values.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount() = values.size

    override fun onBindViewHolder(
        holder: BaseViewHolderWithBinding<ItemCaptureMode5Binding>,
        position: Int
    ) {
        val value = values[position]
        val binding = holder.binding

        // Each value goes to the Int overload of setText, so it must be a string resource id.
        binding.label.setText(value)
        binding.label.isSelected = position == selectedPosition
        if (position == selectedPosition) {
            selectedView = binding.root
        }

        if (binding.label.isSelected) {
            binding.label.typeface = Typeface.DEFAULT_BOLD
        } else {
            binding.label.typeface = Typeface.DEFAULT
        }

        // The click reports the position captured at this bind, not one looked up at click time.
        binding.root.setOnClickListener {
            listener?.onItemClick(binding.root, position)
        }
    }

    /**
     * Only stores the index without notifying, so rows show the new selection when they are next
     * bound.
     */
    fun setSelectedPosition(position: Int) {
        selectedPosition = position
    }

    fun getSelectedView(): View? {
        return selectedView
    }

    fun setListener(l: OnItemClickListener) {
        listener = l
    }

    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int)
    }
}
