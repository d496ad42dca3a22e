/*
 * Shows a single title row with an optional more button. The more button is hidden when no
 * listener is given; otherwise it is shown and wired to that listener. setTitleVisible only stores
 * a flag that is read at the next bind, so the row must be rebound for the change to show.
 */
package com.tools.app.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.tools.app.base.BaseViewHolderWithBinding

import app.viewbinding.TitleBinding

class TitleAdapter(private val title: String, private val onMoreClickListener: View.OnClickListener?) : RecyclerView.Adapter<BaseViewHolderWithBinding<TitleBinding>>() {

    private var titleVisible = true

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolderWithBinding<TitleBinding> {
        return BaseViewHolderWithBinding(TitleBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: BaseViewHolderWithBinding<TitleBinding>, position: Int) {
        holder.binding.title.text = title
        if (onMoreClickListener == null) {
            holder.binding.titleMore.visibility = View.GONE
        } else {
            holder.binding.titleMore.visibility = View.VISIBLE
            holder.binding.titleMore.setOnClickListener(onMoreClickListener)
        }
        if (titleVisible) {
            holder.binding.title.visibility = View.VISIBLE
        } else {
            // INVISIBLE hides the title and the more button but keeps the row's height and space.
            // It also overrides the more button's visibility set above.
            holder.binding.title.visibility = View.INVISIBLE
            holder.binding.titleMore.visibility = View.INVISIBLE
        }
    }

    override fun getItemCount(): Int = 1

    fun setTitleVisible(visible: Boolean) {
        titleVisible = visible
    }
}
