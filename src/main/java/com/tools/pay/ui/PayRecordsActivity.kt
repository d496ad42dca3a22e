/*
 * Shows the user's payment records in a list, with an empty-state view when there are none.
 * onCreate inflates the layout, wires the back button and the list, then loads the records in a
 * coroutine tied to the activity. The inner adapter keeps its own copy of the records and redraws
 * everything each time a new list is submitted. The status bar is transparent, so the layout draws
 * under it.
 */
package com.tools.pay.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tools.pay.PaySdk
import com.tools.pay.net.setVisible
import app.viewbinding.PayRecordsBinding
import app.viewbinding.RecordItemBinding
import kotlinx.coroutines.launch
import model.PayRecord

class PayRecordsActivity : BaseActivity() {

    companion object

    private lateinit var mBinding: PayRecordsBinding
    /**
     * Created when the activity is built, before onCreate, so it is ready to attach to the
     * RecyclerView.
     */
    private val adapter = RecordsAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = PayRecordsBinding.inflate(layoutInflater)
        setContentView(mBinding.root)

        mBinding.backButton.setOnClickListener { onBackPressed() }
        mBinding.recyclerView.layoutManager = LinearLayoutManager(this)
        mBinding.recyclerView.adapter = adapter

        lifecycleScope.launch {
            // A null result is treated as an empty list, which hides no rows and shows the empty
            // view.
            val list: List<PayRecord> = PaySdk.fetchPayRecords().orEmpty()
            adapter.submitList(list.toMutableList())
            // Shown only when there is nothing to list; it is hidden again once records arrive.
            mBinding.empty.setVisible(list.isEmpty())
        }

    }

    override fun isTransparentStatusBarEnabled(): Boolean = true

    inner class RecordsAdapter : RecyclerView.Adapter<RecordViewHolder>() {
        private val items = mutableListOf<PayRecord>()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecordViewHolder {
            // attachToParent is false because the RecyclerView adds the row view itself.
            return RecordViewHolder(RecordItemBinding.inflate(LayoutInflater.from(this@PayRecordsActivity),parent,false))
        }

        override fun getItemCount(): Int = items.size

        override fun onBindViewHolder(holder: RecordViewHolder, position: Int) {
            val record = items[position]
            val binding = holder.binding
            binding.titleText.text = record.title
            binding.timeText.text = record.time
            // The amount is shown as a debit: an amount of 12.5 is displayed as "-12.5".
            binding.amountText.text = "-${record.amount}"
        }

        /**
         * Replaces the whole list, not a diff, and rebinds every visible row; the items are copied
         * into the adapter's own list.
         */
        fun submitList(value: List<PayRecord>) {
            items.clear()
            items.addAll(value)
            notifyDataSetChanged()
        }

    }
    inner class RecordViewHolder(val binding: RecordItemBinding) : RecyclerView.ViewHolder(binding.root)
}
