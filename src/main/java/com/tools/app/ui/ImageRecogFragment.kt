package com.tools.app.ui

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import com.`fun`.report.sdk.FunReportSdk
import com.tools.app.base.BaseFragment
import com.tools.app.common.AppDataHolder
import com.tools.app.common.FeatureGate
import com.tools.app.ui.adapter.BannerAdapter2
import com.tools.app.ui.adapter.MoreAdapter
import com.tools.app.ui.adapter.MoreTitleAdapter
import com.tools.app.ui.adapter.ReportEntryAdapter
import com.tools.pay.PaySdk
import databinding.FragmentHomeBinding
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class ImageRecogFragment : BaseFragment() {

    private lateinit var mImageRecogAdapter: ReportEntryAdapter
    private lateinit var mMoreTitleAdapter: MoreTitleAdapter
    private lateinit var mMoreAdapter: MoreAdapter

    private lateinit var mBannerAdapter: BannerAdapter2
    private lateinit var mAdapter: ConcatAdapter

    // Inflates the binding through its static inflate method, looked up by name
    private val mBinding by lazy {
        FragmentHomeBinding::class.java
            .getMethod("oOo0oOoO0", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as FragmentHomeBinding
    }

    private fun initView() {
        with(mBinding) {
            swipeRefresh.a(false)
            swipeRefresh.b(false)
            val layoutManager = GridLayoutManager(requireContext(), 4)
            layoutManager.spanSizeLookup = FragmentSpanLookup()
            rvHotMore.layoutManager = layoutManager
            mMoreAdapter.setData(AppDataHolder.getMoreList())
            mBannerAdapter.setImages(AppDataHolder.getBannerList())

            rvHotMore.adapter = mAdapter

            (requireContext() as LifecycleOwner).lifecycleScope.launch {
                PaySdk.instance.vipStateFlow.collect {
                    // VIP users, or builds where the gate is not always enabled, get only banner
                    // entries 1 and 2; subList(1, 3) needs at least three entries.
                    if (it?.isVip() == true || !FeatureGate.isAlwaysEnabled()) {
                        mBannerAdapter.setImages(AppDataHolder.getBannerList().subList(1, 3))
                    } else {
                        mBannerAdapter.setImages(AppDataHolder.getBannerList())
                    }
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = mBinding.root


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapters must exist before initView runs, since it reads these lateinit fields.
        mBannerAdapter = BannerAdapter2(requireContext() as Activity)
        mImageRecogAdapter = ReportEntryAdapter(requireContext() as Activity)
        mMoreTitleAdapter = MoreTitleAdapter()
        mMoreAdapter = MoreAdapter(requireContext() as Activity)
        // Adapter order fixes item positions, which FragmentSpanLookup sizes by index.
        mAdapter =
            ConcatAdapter(mBannerAdapter, mImageRecogAdapter, mMoreTitleAdapter, mMoreAdapter)
        initView()
    }

    override fun onLazyLoad() {
        super.onLazyLoad()
        FunReportSdk.o00oOO00().oOoO0ooO("home_t_x")
    }

    /**
     * Positions 0 to 2 span the full 4-column row; every later item takes one column, four to a
     * row.
     */
    class FragmentSpanLookup(): GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int {
            return when(position) {
                0 -> 4
                1 -> 4
                2 -> 4
                else -> 1
            }
        }
    }
}
