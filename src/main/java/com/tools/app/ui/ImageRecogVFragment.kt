/*
 * Shows one RecyclerView as a four-column grid, fed by a ConcatAdapter that chains an entry
 * adapter, a placeholder adapter and a grid of more items from AppDataHolder. onViewCreated builds
 * the adapters first. initView then attaches the layout manager and the combined adapter. No VIP
 * state or banner is involved.
 */
package com.tools.app.ui

import androidx.fragment.app.FragmentActivity
import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import com.`fun`.report.sdk.FunReportSdk
import com.tools.app.base.BaseFragment
import com.tools.app.common.AppDataHolder
import com.tools.app.ui.adapter.OcrMoreAdapter
import com.tools.app.ui.adapter.OcrEntryAdapter
import com.tools.app.ui.adapter.PlaceholderAdapter
import app.viewbinding.FragmentOcr5Binding

class ImageRecogVFragment : BaseFragment() {

    private lateinit var mImageRecogAdapter: OcrEntryAdapter
    private lateinit var mMoreTitleAdapter: PlaceholderAdapter
    private lateinit var mMoreAdapter: OcrMoreAdapter

    private lateinit var mAdapter: ConcatAdapter

    /**
     * Inflated once on first access in onCreateView and reused for as long as the fragment object
     * lives.
     */
    private val mBinding by lazy {
        FragmentOcr5Binding.inflate(layoutInflater)
    }

    private fun initView() {
        with(mBinding) {

            val layoutManager = GridLayoutManager(requireContext(), 4)
            layoutManager.spanSizeLookup = VFragmentSpanLookup()
            rvHotMore.layoutManager = layoutManager
            mMoreAdapter.setItems(AppDataHolder.getMoreVList())

            rvHotMore.adapter = mAdapter
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = mBinding.root


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Creating the adapters before initView matters, because initView reads these lateinit
        // fields and would throw if they were unset.
        mImageRecogAdapter = OcrEntryAdapter(requireContext() as Activity)
        mMoreTitleAdapter = PlaceholderAdapter()
        mMoreAdapter = OcrMoreAdapter(requireContext() as FragmentActivity)
        mAdapter =
            ConcatAdapter(mImageRecogAdapter, mMoreTitleAdapter, mMoreAdapter)
        initView()
    }

    override fun onLazyLoad() {
        super.onLazyLoad()
        FunReportSdk.o00oOO00().oOoO0ooO("home_t_x")
    }

    /**
     * Only positions 0 and 1 of the concatenated list span all four columns. From position 2 on,
     * each item takes one span, so four fit per row.
     */
    class VFragmentSpanLookup(): GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int {
            return when(position) {
                0 -> 4
                1 -> 4
                else -> 1
            }
        }
    }
}
