/*
 * Runs a membership purchase page that loads products from SkuRepository, groups them by payment
 * channel and lets the user pick a channel and a product before paying through PaySdk. Product
 * lists flow from the repository into applySkus, which picks the channel group, then into
 * refreshSkuList, which filters by channel and feeds SkuAdapter. Each selection change calls
 * bindPayInfo to refresh the button price, the subscription note and the agreement text. A pay
 * click goes through checkUserSource, then preparePay, then startPay; on success events are
 * reported, the callback stored by start runs once and the page exits. The page also rotates a
 * four-page banner with indicators, lists comments read from an asset and shows a 30-minute
 * countdown anchored to a stored timestamp.
 */
package com.tools.app.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.TextView
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.google.gson.annotations.SerializedName
import com.hnmg.scanner.dog.R
import com.tools.app.App
import com.tools.app.CountDownManager
import android.graphics.Paint
import com.tools.app.base.AppSettings
import com.tools.app.base.BaseActivity
import com.tools.app.base.BaseViewHolderWithBinding
import com.tools.app.common.FeatureGate
import com.tools.app.common.Data
import com.tools.app.common.FlowEvents
import com.tools.app.common.ParameterizedTypeImpl
import com.tools.app.common.UIHelper
import com.tools.app.common.setRoundedCornersDp
import com.tools.app.common.yuanSign
import com.tools.app.common.dpToPxInt
import com.tools.app.common.formatPrice
import com.tools.app.common.getScreenWidth
import com.tools.app.common.gson
import com.tools.app.common.isSubscription
import com.tools.app.common.openMain
import com.tools.app.common.openRenewalAgreement
import com.tools.app.common.openTerms
import com.tools.app.common.openVipAgreement
import com.tools.app.common.effectivePayAmount
import com.tools.app.common.periodUnitText
import com.tools.app.common.skuDesc
import com.tools.app.common.subscriptionAmount
import com.tools.app.common.showToastRes
import com.tools.app.common.startBreathing
import com.tools.app.common.toHourMinuteSecond
import com.tools.app.common.twoDigit
import com.tools.app.flowbus.subscribe
import com.tools.app.repository.SkuRepository
import com.tools.app.utils.AssetReader
import com.tools.app.utils.Logger
import com.tools.app.utils.SpanUtils
import com.tools.pay.PaySdk
import com.tools.pay.ui.PayBannerFragment
import com.tools.pay.ui.VipAccountDialog
import com.xhroi.report.sdk.XHReportSdk
import app.viewbinding.CommentItemBinding
import app.viewbinding.SkuItemBinding
import databinding.VipActivitySmjBinding
import core.MessageDialog
import dialog.AgreementDialog
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import membership.MembershipChecker
import model.Sku
import shape.GradientBuilder

/**
 * 支付Activity
 */
class VipSaomiaojunActivity : BaseActivity() {
    /**
     * A lambda cannot travel in an Intent, so start stores the caller's callback here for the new
     * page to read. Only one callback is held: a second start replaces the first. onPaySuccess
     * clears it after running it, and onDestroy clears it when the page finishes.
     */
    companion object {
        // 静态变量或单例模式中保存回调
        private var pendingCallback: (() -> Unit)? = null

        /**
         * The callback is stored before the page starts so it is in place before onCreate.
         * NEW_TASK is added for a non-Activity context, because Android requires it there. A
         * reportTag of "start" makes exitPage open the main screen before closing.
         */
        fun start(context: Context, reportTag: String, callback: (() -> Unit)?) {
            setPendingCallback(callback)
            val starter = Intent(context, VipSaomiaojunActivity::class.java)
            if (context !is Activity) {
                starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            starter.putExtra("report_tag", reportTag)
            context.startActivity(starter)
        }

        fun setPendingCallback(callback: (() -> Unit)?) {
            pendingCallback = callback
        }

        fun getPendingCallback(): (() -> Unit)? {
            return pendingCallback
        }
    }

    /**
     * One entry of the comments.json asset. Only the first two tags are shown, and only when the
     * entry has exactly one or two; zero tags or three or more hide both tag views.
     */
    data class Comment(
        @SerializedName("name")
        var name: String = "",

        @SerializedName("desc")
        var desc: String = "",

        @SerializedName("tags")
        var tags: Array<String> = arrayOf()
    )

    class CommentAdapter(context: Context) :
        RecyclerView.Adapter<BaseViewHolderWithBinding<CommentItemBinding>>() {
        /**
         * Parsed once when the adapter is built. A null parse result becomes an empty list, so the
         * list simply shows no rows.
         */
        private val comments: List<Comment> =
            gson.fromJson<List<Comment>>(
                AssetReader.readText(context, "comments.json"),
                ParameterizedTypeImpl(Comment::class.java)
            ) ?: emptyList()

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): BaseViewHolderWithBinding<CommentItemBinding> {
            return BaseViewHolderWithBinding(
                CommentItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }

        override fun onBindViewHolder(
            holder: BaseViewHolderWithBinding<CommentItemBinding>,
            position: Int
        ) {
            val comment = comments[position]
            val binding = holder.binding
            // The avatar is chosen by row position, not by the JSON entry: row 2 loads the
            // drawable named "comment_avatar2". The avatars therefore have to follow the order of
            // the entries in the asset.
            binding.avatar.setImageResource(
                binding.avatar.context.resources.getIdentifier(
                    "comment_avatar$position",
                    "drawable", binding.avatar.context.packageName
                )
            )
            binding.name.text = comment.name
            binding.content.text = comment.desc
            val tagSize = comment.tags.size
            // 每个标签格式为 "文字-文字颜色-背景颜色"
            if (tagSize == 1) {
                binding.tag0.isVisible = true
                binding.tag1.isVisible = false
                // Split on every dash, so index 0 is the text, 1 the text color and 2 the
                // background color. The text itself must contain no dash, and both colors must be
                // strings that Color.parseColor accepts.
                val tags = comment.tags[0].split("-")
                binding.tag0.text = tags[0]
                binding.tag0.setTextColor(Color.parseColor(tags[1]))
                binding.tag0.background = GradientBuilder.builder().cornerRadius(16.dpToPxInt())
                    .solidColor(Color.parseColor(tags[2])).build()

            } else if (tagSize == 2) {
                binding.tag0.isVisible = true
                binding.tag1.isVisible = true
                var tags = comment.tags[0].split("-")
                binding.tag0.text = tags[0]
                binding.tag0.setTextColor(Color.parseColor(tags[1]))
                binding.tag0.background = GradientBuilder.builder().cornerRadius(16.dpToPxInt())
                    .solidColor(Color.parseColor(tags[2])).build()
                tags = comment.tags[1].split("-")
                binding.tag1.text = tags[0]
                binding.tag1.setTextColor(Color.parseColor(tags[1]))
                binding.tag1.background = GradientBuilder.builder().cornerRadius(16.dpToPxInt())
                    .solidColor(Color.parseColor(tags[2])).build()
            } else {
                binding.tag0.isVisible = false
                binding.tag1.isVisible = false
            }
            // The divider is hidden only under the last row.
            binding.divider.isVisible = position != itemCount - 1
        }

        override fun getItemCount(): Int = comments.size
    }

    /**
     * Inner class so that selection changes can call the activity's bindPayInfo directly.
     * selectedPosition is an index into the current skus list, which changes on every setSkus
     * call.
     */
    inner class SkuAdapter : RecyclerView.Adapter<SkuViewHolder>() {
        private var selectedPosition = 0
        private var skus = listOf<Sku>()
        fun setSelectedPosition(position: Int) {
            selectedPosition = position
            this.notifyDataSetChanged()
            bindPayInfo()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SkuViewHolder {
            val binding = SkuItemBinding.inflate(LayoutInflater.from(this@VipSaomiaojunActivity), parent, false)
            // Screen width minus a 30dp margin and two 10dp gaps, split three ways and capped at
            // 120dp. At density 1 on a 360px screen this gives (360 - 30 - 20) / 3 = 103px, which
            // is under the 120px cap.
            val availableWidth = getScreenWidth(this@VipSaomiaojunActivity) - 30.dpToPxInt() - 2 * 10.dpToPxInt()
            val itemWidth = (availableWidth / 3).coerceAtMost(120.dpToPxInt())
            binding.card.updateLayoutParams {
                width = itemWidth
            }
            return SkuViewHolder(binding)
        }

        override fun onBindViewHolder(holder: SkuViewHolder, position: Int) {
            val sku = skus[position]
            val binding = holder.binding
            // Only the card at selectedPosition gets the selected state.
            binding.root.isSelected = selectedPosition == position
            // The first card always carries the new-user badge. Other cards use isInvisible rather
            // than gone, so the badge space stays and all cards keep the same height.
            if (position == 0) {
                binding.badge.setText(R.string.badge_new_user)
                binding.badge.isVisible = true
            } else {
                binding.badge.isInvisible = true
            }
            binding.title.text = sku.title
            // The large price is effectivePayAmount with a smaller currency sign; originalPrice
            // below it is drawn struck through.
            binding.desc.text =
                SpanUtils().append(yuanSign).setFontSize(15, true)
                    .append(formatPrice(sku.effectivePayAmount)).create()

            binding.price2.text = yuanSign + formatPrice(sku.originalPrice)
            binding.price2.paintFlags = binding.price2.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

            binding.priceDesc.text = sku.skuDesc
            holder.itemView.setOnClickListener {
                // bindingAdapterPosition is read at click time because the position captured at
                // bind time can be stale. If it is NO_POSITION, getSelectedSku returns null and
                // the pay button falls back to plain text.
                selectedPosition = holder.bindingAdapterPosition
                this@SkuAdapter.notifyDataSetChanged()
                bindPayInfo()
            }
        }

        override fun getItemCount(): Int = skus.size

        fun setSkus(value: List<Sku>) {
            this.skus = value
            this.notifyDataSetChanged()
        }

        /**
         * Returns null when the list is empty or the index is out of range, for example index 0
         * before any products arrive.
         */
        fun getSelectedSku(): Sku? {
            return skus.getOrNull(selectedPosition)
        }
    }

    class BannerPagerAdapter(context: FragmentActivity, private val listener: PayBannerFragment.OnFinishListener) :
        FragmentStateAdapter(context) {
        /**
         * Fixed at four pages, which matches the four indicator views and the modulo 4 used when
         * advancing bannerIndex.
         */
        override fun getItemCount(): Int = 4
        override fun createFragment(position: Int): Fragment {
            return PayBannerFragment(FeatureGate.getBannerIndex(position), listener)
        }
    }

    /**
     * Adds a 20dp gap to the right of every item. refreshSkuList attaches it only when there are
     * fewer than three products.
     */
    class SkuSpacingDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            val position = parent.getChildAdapterPosition(view)
            if (position != RecyclerView.NO_POSITION) {
                outRect.right = 20.dpToPxInt()
            }
        }
    }

    inner class SkuViewHolder(val binding: SkuItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun isTransparentStatusBar(): Boolean =
        true

    /**
     * Set in onCreate before initView; every extension below reads views through it.
     */
    internal lateinit var mBinding: VipActivitySmjBinding
    internal val skuAdapter = SkuAdapter()
    internal lateinit var indicator: List<View>
    /**
     * Holds the products of the payment group chosen by applySkus. refreshSkuList then narrows
     * them to the current channel.
     */
    internal val skus = mutableListOf<Sku>()
    internal var reportTag = ""
    /**
     * Stays -1 until applySkus or a channel button picks a channel. While it is -1, refreshSkuList
     * matches no product.
     */
    internal var channel = -1
    internal var bannerIndex = 0
    internal val itemDecoration = SkuSpacingDecoration()
    override fun showTitleBar(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = VipActivitySmjBinding.inflate(layoutInflater)
        // Screenshots and screen recording are blocked while App.instance.uiReady is false.
        if (!App.instance.uiReady)
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        window.navigationBarColor = Color.WHITE
        setContentView(mBinding.root)
        reportTag = intent.getStringExtra("report_tag") ?: ""
        // initView must run first because it sets the indicator list and the listeners. initData
        // then calls applySkus right away, which runs updateRestoreBtn again and replaces the
        // account-button listener that initView set.
        initView()
        initData()
        XHReportSdk.getInstance().onEvent("d_y")
        // The flag in AppSettings makes this event fire only once per install.
        if (FeatureGate.isProUnlocked() && !AppSettings.hasReportIbu) {
            AppSettings.hasReportIbu = true
            XHReportSdk.getInstance().onEvent("is_ibu_user")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // A page re-created after a configuration change keeps the caller's callback.
        if (isFinishing) setPendingCallback(null)
    }

    /**
     * Back goes through exitPage, so a page opened with the "start" tag still opens the main
     * screen when the user leaves it.
     */
    override fun onBackPressed() {
        exitPage()
    }

}

/**
 * 支付成功回调
 */
private fun VipSaomiaojunActivity.onPaySuccess() {
    // The one-second delay runs in lifecycleScope, so if the page is destroyed during it, neither
    // the callback nor exitPage runs. The callback is cleared right after it runs, so it runs only
    // once.
    lifecycleScope.launch {
        delay(1000)
        VipSaomiaojunActivity.getPendingCallback()?.let {
            it.invoke()
            VipSaomiaojunActivity.setPendingCallback(null)
        }
        exitPage()
    }
}

/**
 * 获取当前选中的商品
 */
private fun VipSaomiaojunActivity.getCurrentSku(): Sku? {
    return skuAdapter.getSelectedSku()
}

/**
 * 页面退出
 */
fun VipSaomiaojunActivity.exitPage() {
    // Only pages started with the "start" tag open the main screen before closing.
    if ("start" == reportTag) {
        openMain()
    }
    finish()
}

/**
 * 支付按钮点击
 */
private fun VipSaomiaojunActivity.onPayClick() {
    XHReportSdk.getInstance().onEvent("d_y_b")
    // With no product selected, only the event is reported and nothing else happens.
    getCurrentSku() ?: return
    // checkUserSource may check the box through its own dialog, and in that case preparePay goes
    // straight to startPay without a second dialog.
    checkUserSource { preparePay() }
}

private fun VipSaomiaojunActivity.updateRestoreBtn() {
    // The button becomes either a feedback entry or a restore entry. The restore dialog's callback
    // closes the page.
    if (FeatureGate.isLegacyFlagD()) {
        mBinding.accountButton.text = getString(R.string.title_me_contact)
        mBinding.accountButton.setCompoundDrawablesRelativeWithIntrinsicBounds(
            R.drawable.ic_vip_feedback,
            0,
            0,
            0
        )
        mBinding.accountButton.setOnClickListener {
            UIHelper.openFeedback(this, null)
        }
    } else {
        mBinding.accountButton.text = getString(R.string.restore)
        mBinding.accountButton.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
        mBinding.accountButton.setOnClickListener {
            VipAccountDialog(this) {
                exitPage()
            }.show()
        }

    }

}

private fun VipSaomiaojunActivity.bindPayInfo() {
    val sku = getCurrentSku()
    // With no product, only the button text is reset; the subscription note and the agreement text
    // keep their last values.
    if (sku == null) {
        mBinding.payBtn.setText(R.string.pay_vip_now)
        return
    }
    mBinding.payBtn.text =
        getString(R.string.pay_vip_now) + yuanSign + formatPrice(sku.effectivePayAmount)
    mBinding.payBtn.startBreathing()
    bindSubscribeDesc(mBinding.subscribeDesc, sku)
    bindAgreementCheckbox(mBinding.checkbox, sku)
}

private fun VipSaomiaojunActivity.preparePay() {
    // An unchecked box opens the agreement dialog. Confirming it checks the box and pays at once,
    // so the user does not need to tap again.
    if (!mBinding.checkbox.isChecked) {
        val dialog = AgreementDialog(this) {
            mBinding.checkbox.isChecked = true
            startPay()
        }
        val sku = getCurrentSku()
        // Subscription products link to the renewal agreement and other products link to the
        // general terms, the same choice bindAgreementCheckbox makes.
        val isSubs = sku != null && sku.isSubscription()
        dialog.setContent(
            SpanUtils()
                .append(getString(R.string.vip_agree_pop_subtitle))
                .append(getString(R.string.vip_terms))
                .setClickSpan(getColor(R.color.pay_agree_pop_btn), false) { openVipAgreement(this) }
                .append(getString(R.string.vip_check_tip_part2))
                .append(getString(if (isSubs) R.string.vip_subscribe else R.string.user_agreement))
                .setClickSpan(getColor(R.color.pay_agree_pop_btn), false) {
                    if (isSubs) openRenewalAgreement(this) else openTerms(this)
                }
                .create()
        )
        dialog.show()
    } else {
        startPay()
    }
}

private fun VipSaomiaojunActivity.startPay() {
    getCurrentSku()?.let { sku ->
        val chan = channel
        // Saved as true, so the next opening of this page starts with the box checked, because
        // initData reads this value.
        AppSettings.vipAutoCheck = true
        PaySdk.pay(
            this,
            sku,
            paySuccess = {
                showToastRes(R.string.pay_sdk_pay_success)
                if (reportTag.isNotEmpty()) {
                    XHReportSdk.getInstance().onEvent("pay_" + reportTag + "_s")
                }
                if (chan == 0) {
                    XHReportSdk.getInstance().onEvent("wx_z_f")
                } else if (chan == 1) {
                    XHReportSdk.getInstance().onEvent("zfb_z_f")
                }
                val tag = when (sku.periodUnit) {
                    0 -> "n_z_f"
                    1 -> "j_z_f"
                    2 -> "y_z_f"
                    4 -> "zs_z_f"
                    5 -> "z_z_f"
                    else -> ""
                }
                if (tag.isNotEmpty()) {
                    XHReportSdk.getInstance().onEvent(tag)
                    // Only channels 0 and 1 add a channel-prefixed event; channels 5 and 7 report
                    // the plain tag alone.
                    val payReportTag = if (chan == 0) {
                        "wx_$tag"
                    } else if (chan == 1) {
                        "zfb_$tag"
                    } else {
                        ""
                    }
                    if (payReportTag.isNotEmpty()) {
                        XHReportSdk.getInstance().onEvent(payReportTag)
                    }
                }
                onPaySuccess()
            },
            payFail = { _: Sku, _: Int, msg: String ->
                MessageDialog(this)
                    .withMessage(msg)
                    .setPositiveButton(App.instance.getString(R.string.ok), null)
                    .show()
            })
    }
}

/**
 * Alipay is marked selected only for channel 1 and WeChat only for channel 0, so channels 5 and 7
 * leave both unselected.
 */
private fun VipSaomiaojunActivity.selectChannel(chan: Int) {
    // 选中模式
    this.channel = chan
    mBinding.alipay.isSelected = channel == 1
    mBinding.wechat.isSelected = channel == 0
}

/**
 * 读取当前sku信息
 */
private fun VipSaomiaojunActivity.loadSkus() {
    // Applies the repository's current value at once, so the list can fill before the collector
    // below first runs.
    applySkus(SkuRepository.getInstance().skus.value)
}

private fun VipSaomiaojunActivity.initData() {
    mBinding.checkbox.isChecked = AppSettings.vipAutoCheck
    Data.loadConfig()
    // Re-syncs the checkbox from AppSettings whenever FlowEvents emits.
    subscribe(FlowEvents, sticky = true) {
        mBinding.checkbox.isChecked = AppSettings.vipAutoCheck
    }
    loadSkus()
    lifecycleScope.launch {
        // Every new product list is fully reapplied, which resets the selection to the first card
        // and calls showCountDown again.
        SkuRepository.getInstance().skus.collectLatest {
            applySkus(it)
        }
    }
    // The fetched result reaches the page through the collector above, not through a return value.
    SkuRepository.getInstance().requestSkus(0L)
    lifecycleScope.launch {
        PaySdk.syncOrders()
    }
}

private fun VipSaomiaojunActivity.initView() {
    updateRestoreBtn()
    mBinding.backButton.setOnClickListener { exitPage() }
    // This listener lasts only until applySkus calls updateRestoreBtn, which sets the button's
    // final listener.
    mBinding.accountButton.setOnClickListener {
        VipAccountDialog(this) {
            mBinding.payBtn.performClick()
        }.show()
    }
    // Benefit labels and top icons are taken by index 0 to 3 from FeatureGate.
    mBinding.benefit0.text = FeatureGate.getFeatureLabel(0)
    mBinding.benefit1.text = FeatureGate.getFeatureLabel(1)
    mBinding.benefit2.text = FeatureGate.getFeatureLabel(2)
    mBinding.benefit3.text = FeatureGate.getFeatureLabel(3)
    mBinding.benefit0.setCompoundDrawablesWithIntrinsicBounds(0, FeatureGate.getVipDrawable(0), 0, 0)
    mBinding.benefit1.setCompoundDrawablesWithIntrinsicBounds(0, FeatureGate.getVipDrawable(1), 0, 0)
    mBinding.benefit2.setCompoundDrawablesWithIntrinsicBounds(0, FeatureGate.getVipDrawable(2), 0, 0)
    mBinding.benefit3.setCompoundDrawablesWithIntrinsicBounds(0, FeatureGate.getVipDrawable(3), 0, 0)
    mBinding.alipay.setRoundedCornersDp(5f)
    // Switching channel refilters the products and moves the selection back to the first card.
    mBinding.alipay.setOnClickListener {
        selectChannel(1)
        refreshSkuList()
    }
    mBinding.wechat.setRoundedCornersDp(5f)
    mBinding.wechat.setOnClickListener {
        selectChannel(0)
        refreshSkuList()
    }
    mBinding.payBtn.setOnClickListener { onPayClick() }
    indicator = listOf(
        mBinding.indicator0,
        mBinding.indicator1,
        mBinding.indicator2,
        mBinding.indicator3
    )
    // When a banner fragment finishes, the pager moves to the next page and wraps from page 3 to
    // page 0.
    mBinding.bannerPager.adapter = VipSaomiaojunActivity.BannerPagerAdapter(this, object : PayBannerFragment.OnFinishListener {
        override fun onFinish() {
            bannerIndex = (bannerIndex + 1) % 4
            mBinding.bannerPager.setCurrentItem(bannerIndex)
        }
    })
    mBinding.bannerPager.registerOnPageChangeCallback(object :
        ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            // Manual swipes also update bannerIndex, so the next automatic advance continues from
            // the page the user chose.
            bannerIndex = position
            updateBannerIndicators()
        }
    })
    mBinding.commentList.layoutManager = LinearLayoutManager(this)
    mBinding.commentList.adapter = VipSaomiaojunActivity.CommentAdapter(this)
}

private fun VipSaomiaojunActivity.refreshSkuList() {
    // Keeps only the products of the current channel; for example, with both Alipay and WeChat
    // loaded and channel 0, only the WeChat products are shown.
    val displaySkus = skus.filter { it.channel == channel }
    skuAdapter.setSkus(displaySkus)
    val flexboxlayoutManager = FlexboxLayoutManager(this).apply {
        flexDirection = FlexDirection.ROW
        // Three products spread edge to edge. Fewer than three align to the start, with the
        // decoration adding the gaps between them.
        justifyContent = if (skuAdapter.itemCount == 3) {
            JustifyContent.SPACE_BETWEEN
        } else {
            JustifyContent.FLEX_START
        }
    }
    mBinding.skuList.layoutManager = flexboxlayoutManager
    // The decoration is removed before it may be added again, so repeated refreshes never stack
    // the gap.
    mBinding.skuList.removeItemDecoration(itemDecoration)
    if (skuAdapter.itemCount < 3) {
        mBinding.skuList.addItemDecoration(itemDecoration)
    }
    mBinding.skuList.adapter = skuAdapter
    // Resets to the first product, which also rebinds the pay button and the agreement text.
    skuAdapter.setSelectedPosition(0)

}

private fun VipSaomiaojunActivity.bindAgreementCheckbox(
    checkBox: CheckBox,
    sku: Sku?
) {
    // The second link depends on the product: the renewal agreement for subscriptions, the general
    // terms otherwise.
    val isSubs = sku != null && sku.isSubscription()
    val agreementText = SpanUtils.with(checkBox)
        .append(getString(R.string.vip_check_tip_part1))
        .append(getString(R.string.vip_terms))
        .setClickSpan(getColor(R.color.pay_agree_pop_btn), false) { openVipAgreement(this) }
        .append(getString(R.string.vip_check_tip_part2))
        .append(getString(if (isSubs) R.string.vip_subscribe else R.string.user_agreement))
        .setClickSpan(getColor(R.color.pay_agree_pop_btn), false) {
            if (isSubs) openRenewalAgreement(this) else openTerms(this)
        }
        .create()

    checkBox.text = agreementText
}

private fun VipSaomiaojunActivity.bindSubscribeDesc(textView: TextView, sku: Sku?) {
    if (sku != null && sku.isSubscription()) {
        // The trial wording also shows the number of trial days. In both wordings the text is
        // smaller when FeatureGate.isProUnlocked is true.
        if (sku.hasTrial) {
            textView.text = getString(
                R.string.subscribe_trial_desc, sku.trialDays,
                formatPrice(sku.subscriptionAmount), sku.periodUnitText
            )
        } else {
            textView.text = getString(
                R.string.subscribe_desc,
                formatPrice(sku.subscriptionAmount), sku.periodUnitText
            )
        }
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, if (FeatureGate.isProUnlocked()) 11f else 14f)
    } else {
        // Non-subscription products show no note.
        textView.text = ""
    }
}


private fun VipSaomiaojunActivity.updateBannerIndicators() {
    // Only the indicator at bannerIndex is selected.
    for (i in 0 until indicator.size) {
        indicator[i].isSelected = i == bannerIndex
    }
}

/**
 * 按支付渠道填充产品
 */
private fun VipSaomiaojunActivity.applySkus(list: List<Sku>) {
    Logger.d("fillSku:${list.size}")
    val llSkus = ArrayList<Sku>()
    val ssSkus = ArrayList<Sku>()
    val wxSkus = ArrayList<Sku>()
    val zfbSkus = ArrayList<Sku>()
    // 渠道：0 微信，1 支付宝，5、7 为其他支付通道
    list.forEach {
        when (it.channel) {
            0 -> wxSkus.add(it)
            1 -> zfbSkus.add(it)
            5 -> llSkus.add(it)
            7 -> ssSkus.add(it)
        }
    }
    // Priority order: channel 7 products when both gates are enabled, then channel 5 products,
    // then Alipay and WeChat together. setAutoSelect(false) is called only in the channel 7 case.
    if (FeatureGate.isLimitedAiScan() && MembershipChecker.isType7Enabled() && !ssSkus.isEmpty()) {
        skus.clear()
        skus.addAll(ssSkus)
        this.channel = 7
        this.updateChannelVisibility(false, false, false, true)
        PaySdk.setAutoSelect(false)
    } else if (FeatureGate.isAiScanAvailable() && MembershipChecker.isType5Enabled() && !llSkus.isEmpty()) {
        skus.clear()
        skus.addAll(llSkus)
        this.updateChannelVisibility(false, false, true, false)
        channel = 5
    } else {
        skus.clear()
        skus.addAll(zfbSkus)
        skus.addAll(wxSkus)
        // Alipay products are added before WeChat products. When both exist,
        // updateChannelVisibility selects Alipay first.
        updateChannelVisibility(!zfbSkus.isEmpty(), !wxSkus.isEmpty(), false, false)
    }
    refreshSkuList()
    updateRestoreBtn()
    showCountDown()
}


private fun VipSaomiaojunActivity.updateChannelVisibility(
    showAlipay: Boolean,
    showWechat: Boolean,
    showLl: Boolean,
    showSs: Boolean
) {
    // The first true case wins: showSs over showLl over the Alipay and WeChat cases. When every
    // flag is false, the channel is left as it was.
    when {
        showSs -> {
            mBinding.wechat.isVisible = false
            mBinding.alipay.isVisible = false
            selectChannel(7)
        }

        showLl -> {
            mBinding.wechat.isVisible = false
            mBinding.alipay.isVisible = false
            selectChannel(5)
        }

        showAlipay && showWechat -> {
            mBinding.wechat.isVisible = true
            mBinding.alipay.isVisible = true
            selectChannel(1)
        }

        showWechat -> {
            mBinding.wechat.isVisible = true
            mBinding.alipay.isVisible = false
            selectChannel(0)
        }

        showAlipay -> {
            mBinding.wechat.isVisible = false
            mBinding.alipay.isVisible = true
            selectChannel(1)
        }

        else -> {
            mBinding.wechat.isVisible = false
            mBinding.alipay.isVisible = false
        }
    }
}

private fun VipSaomiaojunActivity.updateCountDown(countDown: Long) {
    // Zero or a negative value shows all zeros instead of calling toHourMinuteSecond.
    if (countDown <= 0) {
        mBinding.hourText.text = "00"
        mBinding.minuteText.text = "00"
        mBinding.secondText.text = "00"
        mBinding.msText.text = "00"
    } else {
        val timeArray = countDown.toHourMinuteSecond()
        mBinding.hourText.text = timeArray[0].twoDigit()
        mBinding.minuteText.text = timeArray[1].twoDigit()
        mBinding.secondText.text = timeArray[2].twoDigit()
        // Shows tenths of a second: 12,345 ms left gives 345 / 100 = 3.
        mBinding.msText.text = ((countDown % 1000) / 100).toString()
    }
}

private fun VipSaomiaojunActivity.checkUserSource(action: () -> Unit) {
    val sku = getCurrentSku()
    // The confirm dialog appears only when the box is unchecked, a product is selected and
    // Data.isFreeFor accepts its periodUnit. Otherwise the action runs directly, and preparePay
    // deals with an unchecked box.
    if (!mBinding.checkbox.isChecked && sku != null && Data.isFreeFor(sku.periodUnit)) {
        UIHelper.showConfirmDialog(this) {
            mBinding.checkbox.isChecked = true
            action()
        }
    } else {
        action()
    }
}

fun VipSaomiaojunActivity.showCountDown() {
    // The anchor is stored on the first showing. The countdown runs 30 minutes, which is 1,800,000
    // ms, from that anchor across page openings.
    if (AppSettings.firstOpenPayCouponTime == 0L) {
        AppSettings.firstOpenPayCouponTime = System.currentTimeMillis()
    }
    val countDownTime = 1000 * 60 * 30L
    var leftTime = countDownTime - (System.currentTimeMillis() - AppSettings.firstOpenPayCouponTime)
    // A countdown that has run out, or an anchor in the future, restarts the full 30 minutes from
    // now. For example, an anchor 40 minutes ago gives -600,000 ms, so the time resets to
    // 1,800,000 ms with a new anchor.
    if (leftTime < 0 || leftTime > countDownTime) {
        leftTime = countDownTime
        AppSettings.firstOpenPayCouponTime = System.currentTimeMillis()
    }
    // Ticks every 100 ms, and each tick is capped at 30 minutes before it is displayed. The finish
    // callback does nothing.
    CountDownManager.start(
        this,
        leftTime,
        100L,
        { countDown: Long -> updateCountDown(countDown.coerceAtMost(countDownTime)) },
        {}
    )
}
