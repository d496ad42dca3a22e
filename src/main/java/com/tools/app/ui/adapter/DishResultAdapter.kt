/*
 * Shows dish recognition results as a table: row 0 is a fixed header, rows 1 through n show one
 * FoodItem each, and a final row shows the description taken from the first item. setItems
 * replaces the list and redraws every row, and an empty list yields no rows at all, so the header
 * and description never appear alone.
 */
package com.tools.app.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.tools.app.base.BaseViewHolderWithBinding

import app.model.FoodItem
import app.viewbinding.ItemImageRecogDishResultBinding

class DishResultAdapter : RecyclerView.Adapter<BaseViewHolderWithBinding<ItemImageRecogDishResultBinding>>() {

    private val items = mutableListOf<FoodItem>()

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolderWithBinding<ItemImageRecogDishResultBinding> {
        return BaseViewHolderWithBinding(
            ItemImageRecogDishResultBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(
        holder: BaseViewHolderWithBinding<ItemImageRecogDishResultBinding>,
        position: Int
    ) {
        // Rows map by position: with 3 items there are 5 rows, where 0 is the header, 1 to 3 are
        // items at index position minus 1, and 4, where index equals size, is the description row.
        val binding = holder.binding
        // A recycled description row comes back with these hidden and its description shown.
        binding.name.visibility = View.VISIBLE
        binding.calorie.visibility = View.VISIBLE
        binding.value.visibility = View.VISIBLE
        binding.desc.visibility = View.GONE
        if (position == 0) {
            binding.name.text = "名称"
            binding.value.text = "置信度"
            binding.calorie.text = "卡路里"
        } else {
            val index = position - 1
            if (index < items.size) {
                val item = items[index]
                binding.name.text = item.name
                // Probability keeps three decimals, so 0.87654 shows as 0.877.
                binding.value.text = String.format("%.3f", item.probability)
                binding.calorie.text = "${item.calorie}大卡/100g"
            } else {
                binding.name.visibility = View.GONE
                binding.calorie.visibility = View.GONE
                binding.value.visibility = View.GONE
                binding.desc.visibility = View.VISIBLE
                // items[0] exists here because getItemCount returns 0 for an empty list, and a
                // missing description leaves only the leading newline.
                binding.desc.text = "\n" + (items[0].baikeInfo?.description ?: "")
            }
        }
    }

    override fun getItemCount(): Int {
        if (items.size == 0) return 0
        return items.size + 2
    }

    fun setItems(items: List<FoodItem>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }
}
