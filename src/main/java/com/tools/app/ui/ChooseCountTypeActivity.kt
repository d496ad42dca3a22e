/*
 * Shows the counting types in a three-column grid, and a tap opens the camera in that type's mode.
 * The adapter reads keys, titles and units from ItemCategories by position.
 */
package com.tools.app.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.viewbinding.ActivityChooseCountTypeBinding
import app.viewbinding.ItemCountTypeBinding
import com.hnmg.scanner.dog.R
import com.tools.app.base.BaseActivity
import com.tools.app.base.BaseViewHolderWithBinding
import com.tools.app.factory.ItemCategories

/**
 * Smart counting: the count types of ItemCategories in a grid; a type opens the camera in that
 * counting mode (its "js_*" key).
 */
class ChooseCountTypeActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = getString(R.string.image_count_title)
        val binding = ActivityChooseCountTypeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.recyclerView.layoutManager = GridLayoutManager(this, 3)
        binding.recyclerView.adapter = CountTypeAdapter(this)
    }

    private class CountTypeAdapter(private val activity: Activity) :
        RecyclerView.Adapter<BaseViewHolderWithBinding<ItemCountTypeBinding>>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            BaseViewHolderWithBinding(ItemCountTypeBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        /**
         * The key list sets the item count. getCountTypeTitles and getCountUnits must have an
         * entry at every key index, in the same order, or binding throws an index exception.
         */
        override fun getItemCount(): Int = ItemCategories.getJsKeys().size

        override fun onBindViewHolder(holder: BaseViewHolderWithBinding<ItemCountTypeBinding>, position: Int) {
            // The position indexes all three lists alike; for example, position 2 uses the third
            // key, the third title and the third unit.
            val key = ItemCategories.getJsKeys()[position]
            holder.binding.title.setText(ItemCategories.getCountTypeTitles()[position])
            holder.binding.unit.text = ItemCategories.getCountUnits()[position]
            // The key is captured at each bind, so a recycled holder opens the key of its current
            // row.
            holder.binding.root.setOnClickListener { OcrCameraActivity.start(activity, key) }
        }
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, ChooseCountTypeActivity::class.java))
        }
    }
}
