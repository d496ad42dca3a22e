/*
 * Lists recognized text as key and value rows from an ordered map. The value field can be made
 * editable, and edits are then written back into the map. setValues keeps the caller's map itself
 * rather than a copy, so getValues and the caller see the same edited data. setEditable only sets
 * a flag that takes effect on rows bound afterwards, so rows already on screen change only after a
 * notify or a setValues call.
 */
package com.tools.app.ui.adapter

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.tools.app.base.BaseViewHolderWithBinding

import org.apache.commons.collections4.map.LinkedMap

import app.viewbinding.ItemOcrGeneralResultBinding

class OcrResultAdapter : RecyclerView.Adapter<BaseViewHolderWithBinding<ItemOcrGeneralResultBinding>>() {

    private var values = LinkedMap<String, String>()

    private var editable = false

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolderWithBinding<ItemOcrGeneralResultBinding> {
        return BaseViewHolderWithBinding(
            ItemOcrGeneralResultBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    fun setValues(result:LinkedMap<String, String>){
        values = result
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(
        holder: BaseViewHolderWithBinding<ItemOcrGeneralResultBinding>,
        position: Int
    ) {
        val binding = holder.binding
        // A recycled view still carries the watcher of the row it showed before;
        // detach it so the new text isn't written into that row's key
        (binding.value.tag as? TextWatcher)?.let { binding.value.removeTextChangedListener(it) }
        binding.value.tag = null
        // LinkedMap.get(int) gives the key at that index, and getValue(int) gives its value, in
        // insertion order.
        binding.key.text = values.get(position)
        // setText runs before the watcher is attached, so filling in the field does not write back
        // into the map.
        binding.value.setText(values.getValue(position))
        if(editable){
            binding.value.isFocusableInTouchMode = true
            binding.value.focusable = View.FOCUSABLE
            val watcher = object: TextWatcher{
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

                override fun afterTextChanged(s: Editable?) {
                    val key = values.get(position)
                    // Calling put on an existing key replaces its value and keeps its place in the
                    // order.
                    values.put(key, s.toString())
                }

            }
            binding.value.addTextChangedListener(watcher)
            // The watcher is stored in the tag so that the next bind of this view can remove it.
            binding.value.tag = watcher
        }else{
            binding.value.isFocusableInTouchMode = false
            binding.value.focusable = View.NOT_FOCUSABLE
        }
    }

    override fun getItemCount(): Int {
        return values.size
    }

    fun getValues():LinkedMap<String, String>{
        return values
    }

    fun setEditable(editable : Boolean){
        this.editable = editable
    }
}
