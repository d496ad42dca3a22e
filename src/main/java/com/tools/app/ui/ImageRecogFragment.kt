/*
 * Shows one RecyclerView as a four-column grid, fed by a ConcatAdapter that chains a banner, an
 * entry list, a title and a grid of more items. onViewCreated builds the four adapters before
 * calling initView. initView sets up the layout manager, loads the lists from AppDataHolder, and
 * follows the PaySdk VIP state flow to choose which banners appear.
 */
package com.tools.app.ui

import androidx.fragment.app.FragmentActivity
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
import com.tools.app.ui.adapter.ImageRecogBannerAdapter
import com.tools.app.ui.adapter.OcrMoreAdapter
import com.tools.app.ui.adapter.TitleAdapter
import com.tools.app.ui.adapter.ReportEntryAdapter
import com.tools.pay.PaySdk
import app.viewbinding.FragmentHomeBinding
import com.hnmg.scanner.dog.R
import kotlinx.coroutines.launch

class ImageRecogFragment : BaseFragment() {

    private lateinit var mImageRecogAdapter: ReportEntryAdapter
    private lateinit var mMoreTitleAdapter: TitleAdapter
    private lateinit var mMoreAdapter: OcrMoreAdapter

    private lateinit var mBannerAdapter: ImageRecogBannerAdapter
    private lateinit var mAdapter: ConcatAdapter

    /**
     * Inflated on first access from onCreateView and then kept for the life of the fragment
     * object, so a recreated view reuses the same binding.
     */
    private val mBinding by lazy {
        FragmentHomeBinding.inflate(layoutInflater)
    }

    private fun initView() {
        with(mBinding) {
            // Turns off the pull gesture and clears any spinner, so the swipe layout never
            // refreshes here.
            swipeRefresh.isEnabled = false
            swipeRefresh.isRefreshing = false
            val layoutManager = GridLayoutManager(requireContext(), 4)
            layoutManager.spanSizeLookup = FragmentSpanLookup()
            rvHotMore.layoutManager = layoutManager
            mMoreAdapter.setItems(AppDataHolder.getMoreList())
            mBannerAdapter.setImages(AppDataHolder.getBannerList())

            rvHotMore.adapter = mAdapter

            // Runs in the view lifecycle scope, so collection stops when the view is destroyed.
            // Each emitted state replaces the full banner list set just above.
            viewLifecycleOwner.lifecycleScope.launch {
                PaySdk.getVipStateFlow().collect {
                    // A null state counts as non-VIP. Example: for a VIP, or with the gate off,
                    // only the banners at indexes 1 and 2 are kept, which needs at least three in
                    // the list. A non-VIP user with the gate on sees them all.
                    if (it?.isVip == true || !FeatureGate.isAlwaysEnabled()) {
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
        // The adapters must exist before initView runs, because it reads these lateinit fields and
        // would throw if they were still unset.
        mBannerAdapter = ImageRecogBannerAdapter(requireContext() as Activity)
        mImageRecogAdapter = ReportEntryAdapter(requireContext() as Activity)
        mMoreTitleAdapter = TitleAdapter(getString(R.string.image_recog_more_title), null)
        mMoreAdapter = OcrMoreAdapter(requireContext() as FragmentActivity)
        mAdapter =
            ConcatAdapter(mBannerAdapter, mImageRecogAdapter, mMoreTitleAdapter, mMoreAdapter)
        initView()
    }

    override fun onLazyLoad() {
        super.onLazyLoad()
        FunReportSdk.o00oOO00().oOoO0ooO("home_t_x")
    }

    /**
     * Positions are in the concatenated list. Positions 0, 1 and 2 take all four spans, and every
     * later position takes one, so later items sit four per row.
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
