/*
 * Runs the membership purchase page: it takes SKUs from SkuRepository, decides which SKU group to
 * show and whether to use the coupon layout, and drives the pay button, agreement text and payment
 * call from the one SKU currently selected. fillSku is the hub: it fills shownSkus, sets
 * selectedChannel and displayMode, and then refreshSkuList filters shownSkus by selectedChannel
 * into SkuAdapter and refreshes the button. A pay click passes through onPayClick, preparePay,
 * startPay and performPay, and each step gates the next on login state, the agreement tick or the
 * platform check. The success callback sits in the companion so it can be set before the activity
 * exists, and it is cleared on success or destroy.
 */
package com.tools.app.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.CompoundButton
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.`fun`.report.sdk.FunReportSdk
import com.hnmg.scanner.dog.R
import com.tools.app.App
import com.tools.app.CountDownManager
import com.tools.app.base.AppSettings
import com.tools.app.base.BaseActivity
import com.tools.app.base.BaseViewHolderWithBinding
import com.tools.app.common.Data
import com.tools.app.common.FeatureGate
import com.tools.app.common.FlowKey
import com.tools.app.common.ParameterizedTypeImpl
import com.tools.app.common.UIHelper
import com.tools.app.common.dpToPx
import com.tools.app.common.moneyText
import com.tools.app.common.formatPrice
import com.tools.app.common.effectiveAmount
import com.tools.app.common.effectivePayAmount
import com.tools.app.common.periodUnitText
import com.tools.app.common.getScreenWidth
import com.tools.app.common.skuDescription
import com.tools.app.common.gson
import com.tools.app.common.openMain
import com.tools.app.common.showToastRes
import com.tools.app.flowbus.subscribe
import com.tools.app.repository.SkuRepository
import com.tools.app.utils.AssetReader
import com.tools.app.utils.Logger
import com.tools.app.utils.SpanUtils
import com.tools.pay.PaySdk
import com.tools.pay.platform.checkHuawei
import com.tools.pay.ui.VipAccountDialog
import com.youth.banner.adapter.BannerAdapter
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder
import com.youth.banner.indicator.RectangleIndicator
import dialog.AgreementDialog
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import membership.MembershipChecker
import model.Sku
import android.text.method.LinkMovementMethod
import app.viewbinding.CommentItemBinding
import app.viewbinding.CouponLayoutBinding
import app.viewbinding.FeatureItemBinding
import app.viewbinding.PayItemBinding
import app.viewbinding.VipIiBinding

class VipIIActivity : BaseActivity() {
    /**
     * Source tag from the "report_tag" extra. When it is empty, no per-source success event is
     * sent; the value "start" makes exitPage open the main screen.
     */
    private var reportTag: String = ""
    private lateinit var binding: VipIiBinding
    /**
     * Stays null until initCouponStyle inflates the stub. Every use goes through ?. or ?.let, so
     * the coupon calls do nothing in list mode.
     */
    private var couponBinding: CouponLayoutBinding? = null
    private var needHuaweiCheck = false
    private var agreementDialogText: SpannableStringBuilder? = null
    /**
     * Serves as both the SKU group and the payment channel: 0 and 1 select the wechat and alipay
     * tabs, 5 and 7 the special groups. At -1, refreshSkuList filters everything out and the list
     * is empty.
     */
    private var selectedChannel: Int = -1
    /**
     * Assigned only at the end of fillSku, and read by updateChannelTabs, refreshPayButton and
     * getSelectedSku.
     */
    private var displayMode: Int = 0 // 0: unknown, 1: normal UI, 2: coupon UI

    companion object {
        // Callback invoked after a successful payment.
        private var successCallback: (() -> Unit)? = null

        /**
         * Replaces any earlier callback. NEW_TASK is added for non-Activity contexts because
         * Android requires it to start an activity from outside an activity.
         */
        fun start(context: Context, from: String, onPayDone: (() -> Unit)?) {
            successCallback = onPayDone
            val intent = Intent(context, VipIIActivity::class.java)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.putExtra("report_tag", from)
            context.startActivity(intent)
        }

        fun setSuccessCallback(callback: (() -> Unit)?) {
            successCallback = callback
        }

        fun getSuccessCallback(): (() -> Unit)? {
            return successCallback
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = VipIiBinding.inflate(layoutInflater)
        // FLAG_SECURE blocks screenshots and hides the window in the recents preview while uiReady
        // is false.
        if (App.instance.uiReady.not()) {
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
        window.setNavigationBarColor(Color.WHITE)
        setContentView(binding.root)
        // Read before initData so that the payment callbacks and exitPage see the source tag.
        reportTag = intent.getStringExtra("report_tag") ?: ""
        initView()
        initData()
        FunReportSdk.o00oOO00().oOoO0ooO("d_y")
        // The event is sent at most once per install, because the flag is stored before the event
        // is sent.
        if (FeatureGate.isProUnlocked()) {
            if (!AppSettings.hasReportIbu) {
                AppSettings.hasReportIbu = true
                FunReportSdk.o00oOO00().oOoO0ooO("is_ibu_user")
            }
        }
    }

    override fun isSwipeBackEnabled(): Boolean = false
    override fun isLightStatusBar(): Boolean = true

    /**
     * System back and the on-screen back button both go through exitPage, so a page opened with
     * the "start" tag returns to the main screen either way.
     */
    override fun onBackPressed() {
        exitPage()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the static lambda so that it, and whatever it captures, is not held after the page
        // closes.
        successCallback = null
    }

    private fun onBackClick(v: View?) {
        exitPage()
    }

    private fun onAccountClick(v: View) {
        VipAccountDialog(this) { exitPage() }.show()
    }

    private fun initView() {
        PaySdk.bindTouchListener(binding.payBtn)
        binding.backBtn.setOnClickListener { onBackClick(it) }
        binding.accountBtn.setOnClickListener { onAccountClick(it) }
        val itemWidthPx = 110.dpToPx()
        // Gap shared by three 110dp items and 26dp of margin, halved because SpaceDecoration adds
        // it on both sides. At density 3 on a 1080px screen: (1080 - 78 - 990) / 3 / 2 = 2px.
        val spaceWidth = (getScreenWidth(this) - (26).dpToPx() - itemWidthPx * 3) / 3 / 2
        binding.recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.recyclerView.addItemDecoration(SpaceDecoration(spaceWidth))
        binding.recyclerView.adapter = skuAdapter

        // If comments.json parses to null, an empty list is used, which gives the banner no pages.
        val comments = gson.fromJson<List<VipActivity.Comment>>(
            AssetReader.readText(this, "comments.json"),
            ParameterizedTypeImpl(VipActivity.Comment::class.java)
        ) ?: emptyList()
        binding.commentRecycler.adapter = CommentBannerAdapter(this, comments)

        val bannerList =
            listOf(R.drawable.vip_banner1, R.drawable.vip_banner2, R.drawable.vip_banner3)
        binding.banner
            .setIndicator(RectangleIndicator(this), true)
            .setAdapter(HeaderBannerAdapter(this, bannerList))

        binding.featureRecycler.layoutManager = LinearLayoutManager(this)
        binding.featureRecycler.adapter = FeatureAdapter(this)

        binding.payBtn.setOnClickListener { onPayButtonClick(it) }
        binding.agreeToggle.setOnClickListener { onAgreeToggleClick(it) }
    }

    private fun onAgreeToggleClick(v: View?) {
        // Lets the whole row toggle the checkbox.
        binding.agreeCheck.isChecked = !binding.agreeCheck.isChecked
    }

    private fun onPayButtonClick(v: View?) {
        onPayClick()
    }

    private fun initData() {
        // The subscription applies vipAutoCheck again whenever FlowKey fires, which overwrites a
        // tick the user has changed by hand.
        binding.agreeCheck.isChecked = AppSettings.vipAutoCheck
        Data.loadConfig()
        subscribe(
            FlowKey,
            sticky = true
        ) {
            binding.agreeCheck.isChecked = AppSettings.vipAutoCheck
        }
        // With a null SKU the agreement shows the user agreement and privacy wording until a SKU
        // is selected.
        showAgreementText(null)
        // Shows the SKUs the repository already holds before the collector and the request below
        // run.
        loadSkusFromRepository()
        lifecycleScope.launch {
            SkuRepository.getInstance().skus.collectLatest { skus ->
                fillSku(skus)
            }
        }
        // Results arrive through the collector above, which runs fillSku again.
        SkuRepository.getInstance().requestSkus(0L)
        lifecycleScope.launch {
            PaySdk.refreshVipState()
        }
    }

    private fun loadSkusFromRepository() {
        fillSku(SkuRepository.getInstance().skus.value)
    }

    private val shownSkus = mutableListOf<Sku>()

    //sku列表适配器
    private val skuAdapter = SkuAdapter()

    /**
     * Sorts SKUs into groups 0, 1, 5 and 7, chooses which groups to show and the selected channel,
     * decides on coupon or list style, and then refreshes the list and the pay button.
     */
    private fun fillSku(skus: List<Sku>) {
        Logger.debug("fillSku:${skus.size}")
        val week = mutableListOf<Sku>() // group 0
        val month = mutableListOf<Sku>() // group 1
        val flagD = mutableListOf<Sku>() // group 5
        val flagC = mutableListOf<Sku>() // group 7

        // SKUs in any other group are dropped.
        skus.forEach { sku ->
            when (sku.group) {
                0 -> week.add(sku)
                1 -> month.add(sku)
                5 -> flagD.add(sku)
                7 -> flagC.add(sku)
            }
        }

        var useCouponStyle = false

        // Group 7 wins over group 5, and both win over the normal month and week groups. Each
        // special group needs its gates and at least one SKU.
        when {
            FeatureGate.isLimitedAiScan() && MembershipChecker.isType7Enabled() && flagC.isNotEmpty() -> {
                shownSkus.clear()
                shownSkus.addAll(flagC)
                selectedChannel = 7
                // displayMode is only assigned after this block, so updateChannelTabs sees the
                // value from the previous fillSku call. On the first run that value is 0, which
                // takes its list-mode branch.
                updateChannelTabs(hasGroup1 = false, hasGroup0 = false, hasGroup5 = false, hasGroup7 = true)
                // 重置弹窗 dismissed 状态
                PaySdk.showPayTip(false)
            }

            FeatureGate.isAiScanAvailable() && MembershipChecker.isType5Enabled() && flagD.isNotEmpty() -> {
                shownSkus.clear()
                shownSkus.addAll(flagD)
                updateChannelTabs(hasGroup1 = false, hasGroup0 = false, hasGroup5 = true, hasGroup7 = false)
                selectedChannel = 5
            }

            else -> {
                shownSkus.clear()
                // Month SKUs come first in shownSkus. refreshSkuList then keeps only the selected
                // group.
                shownSkus.addAll(month)
                shownSkus.addAll(week)
                updateChannelTabs(
                    hasGroup1 = month.isNotEmpty(),
                    hasGroup0 = week.isNotEmpty(),
                    hasGroup5 = false,
                    hasGroup7 = false
                )
            }
        }
        // Whether a group holds a pair of the same sku, shown as coupon and non-coupon variants
        val isTwoSameSku = { list: List<Sku> ->
            list.size == 2 && list[0].title == list[1].title
        }
        // Coupon style needs each shown group to be a pair with equal titles. For example, week
        // [A, A] with month [B, B] gives coupon style, while week [A, A] with month [B] gives list
        // style.
        if (selectedChannel == 7) {
            useCouponStyle = isTwoSameSku(shownSkus)
        } else if (selectedChannel == 5) {
            useCouponStyle = isTwoSameSku(shownSkus)
        } else if (week.isNotEmpty() && month.isNotEmpty()) {
            if (isTwoSameSku(week)) {
                if (isTwoSameSku(month)) {
                    useCouponStyle = true
                }
            }
        } else if (week.isNotEmpty()) {
            useCouponStyle = isTwoSameSku(week)
        } else if (month.isNotEmpty()) {
            useCouponStyle = isTwoSameSku(month)
        }
        displayMode = if (useCouponStyle) {
            2
        } else {
            1
        }
        if (displayMode == 2) {
            initCouponStyle()
        }
        refreshSkuList()
    }

    /**
     * Selects the tab for the first group present in the order 7, 5, month/week. In coupon mode it
     * also shows only the wechat/alipay switches for the groups present. With both month and week,
     * list mode selects month (1) but coupon mode selects week (0). With no group, selectedChannel
     * is left as it was.
     */
    private fun updateChannelTabs(
        hasGroup1: Boolean,
        hasGroup0: Boolean,
        hasGroup5: Boolean,
        hasGroup7: Boolean
    ) {
        if (displayMode == 2) {
            if (hasGroup7) {
                showCoupon(wechat = false, alipay = false)
                setTabSelected(7)
            } else if (hasGroup5) {
                showCoupon(wechat = false, alipay = false)
                setTabSelected(5)
            } else if (hasGroup1 && hasGroup0) {
                showCoupon(wechat = true, alipay = true)
                setTabSelected(0)
            } else if (hasGroup0) {
                showCoupon(wechat = true, alipay = false)
                setTabSelected(0)
            } else if (hasGroup1) {
                showCoupon(wechat = false, alipay = true)
                setTabSelected(1)
            } else {
                showCoupon(wechat = false, alipay = false)
            }
        } else {
            if (hasGroup7) {
                setTabSelected(7)
            } else if (hasGroup5) {
                setTabSelected(5)
            } else if (hasGroup1 && hasGroup0) {
                setTabSelected(1)
            } else if (hasGroup0) {
                setTabSelected(0)
            } else if (hasGroup1) {
                setTabSelected(1)
            }
        }
    }

    /**
     * Does nothing while couponBinding is null.
     */
    private fun showCoupon(wechat: Boolean, alipay: Boolean) {
        couponBinding?.let { itemBinding ->
            itemBinding.wechat.visibility = if (wechat) View.VISIBLE else View.GONE
            itemBinding.alipay.visibility = if (alipay) View.VISIBLE else View.GONE
        }
    }

    private fun onCouponAlipayClick(v: View?) {
        setTabSelected(1)
        refreshSkuList()
    }

    private fun onCouponWechatClick(v: View?) {
        setTabSelected(0)
        refreshSkuList()
    }

    /**
     * The checkbox only changes which SKU getSelectedSku picks, so refreshing the button is
     * enough.
     */
    private fun onCouponCheckChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        refreshPayButton()
    }

    /**
     * alipay always stands for group 1 and wechat for group 0. The selection flags follow
     * selectedChannel.
     */
    private fun setTabSelected(index: Int) {
        // Sets selectedChannel first, because refreshSkuList and startPay read it. Each click
        // handler then calls refreshSkuList.
        selectedChannel = index
        couponBinding?.let { itemBinding ->
            itemBinding.alipay.isSelected = (index == 1)
            itemBinding.wechat.isSelected = (selectedChannel == 0)
        }
    }

    //初始化优惠券样式
    private fun initCouponStyle() {
        // The coupon layout takes the place of the horizontal SKU list.
        binding.recyclerView.visibility = View.GONE

        val itemBinding = CouponLayoutBinding.bind(binding.couponStub.inflate())
        itemBinding.alipay.setOnClickListener { v -> onCouponAlipayClick(v) }

        itemBinding.wechat.setOnClickListener { v -> onCouponWechatClick(v) }

        // Starts ticked, so the cheapest SKU of the group is selected at first.
        itemBinding.checkbox.isChecked = true
        itemBinding.checkbox.setOnCheckedChangeListener { buttonView, isChecked ->
            onCouponCheckChanged(buttonView, isChecked)
        }

        // The first time the coupon is shown is persisted, so the 48-hour countdown carries on
        // across launches.
        var startTime = AppSettings.firstOpenPayCouponTime
        if (startTime <= 0) {
            startTime = System.currentTimeMillis()
            AppSettings.firstOpenPayCouponTime = startTime
        }
        val totalMillis = TimeUnit.HOURS.toMillis(48)
        val elapsed = System.currentTimeMillis() - startTime
        var remainingTime = totalMillis - elapsed
        // A negative elapsed time (the clock moved back) or an expired window restarts a full 48
        // hours from now. If the start was 10 hours ago, 38 hours remain.
        if (elapsed < 0 || remainingTime <= 0) {
            AppSettings.firstOpenPayCouponTime = System.currentTimeMillis()
            remainingTime = totalMillis
        }
        // Ticks every 1000 ms. For example, 3,725,000 ms left gives 3725 s, shown as 01:02:05. The
        // finish callback does nothing, so the last text stays.
        CountDownManager.start(
            this,
            remainingTime,
            1000L,
            { millisLeft: Long ->
                val totalSeconds = millisLeft / 1000
                itemBinding.countdown.text = String.format(
                    "%02d:%02d:%02d",
                    totalSeconds / 3600,
                    totalSeconds / 60 % 60,
                    totalSeconds % 60
                )
            },
            {}
        )
        // Assigned after inflation, so showCoupon and setTabSelected calls made earlier in the
        // same fillSku run found no binding.
        couponBinding = itemBinding
    }

    private fun refreshSkuList() {
        // Group and channel share their numbers, so this shows only the selected tab's SKUs.
        val filtered = shownSkus.filter { it.group == selectedChannel }
        skuAdapter.setData(filtered.toMutableList())
        refreshPayButton()
    }

    /**
     * Builds the agreement dialog text: prefix, terms, then "和" and the subscription text only for
     * subscription SKUs (skuType 2). With a 10-char prefix and 6-char terms, the terms span covers
     * 10..16 and the subscribe span starts at 17. For other SKUs the subscribe span starts at 16
     * and has zero length.
     */
    private fun buildAgreementText(): SpannableStringBuilder? {
        val prefix = getString(R.string.vip_agree_pop_subtitle)
        val termsText = getString(R.string.vip_terms)
        val sku = getSelectedSku()
        val isSubscription = sku != null && sku.skuType == 2
        val connector = if (isSubscription) "和" else ""
        val subscribeText = if (isSubscription) getString(R.string.vip_subscribe) else ""
        val spanText = SpannableStringBuilder(prefix + termsText + connector + subscribeText)
        val termsLink = ClickableSpanLink(PaySdk.PAGE_VIP_TERMS, getColor(R.color.pay_agree_pop_btn))
        val subscribeLink =
            ClickableSpanLink(PaySdk.PAGE_VIP_SUBSCRIBE, getColor(R.color.pay_agree_pop_btn))
        val termsStart = prefix.length
        spanText.setSpan(termsLink, termsStart, termsStart + termsText.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        val subscribeStart = prefix.length + termsText.length + connector.length
        spanText.setSpan(subscribeLink, subscribeStart, subscribeStart + subscribeText.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        return spanText
    }

    private fun showAgreementText(sku: Sku?) {
        // A null or non-subscription SKU links the user agreement and privacy pages instead of the
        // membership terms and subscription pages.
        val isSubscription = sku?.skuType == 2
        val termsPage = if (isSubscription) PaySdk.PAGE_VIP_TERMS else "user_agreement"
        val subscribePage = if (isSubscription) PaySdk.PAGE_VIP_SUBSCRIBE else "privacy"
        val prefix = getString(R.string.pay_sdk_vip_check_tip)
        val vipTerms = getString(if (isSubscription) R.string.vip_terms else R.string.user_agreement)
        val vipSubscribe = getString(if (isSubscription) R.string.vip_subscribe else R.string.privacy_policy)
        // Subscription SKUs get either a trial-price sentence for thirty-day SKUs or the generic
        // post text. Others get nothing.
        val postText1 = when {
            !isSubscription -> ""
            sku != null && FeatureGate.isThirtyDaySku(sku) ->
                "，购买后您将享受${sku.effectiveAmount.formatPrice()}元试用VIP服务，"
            else -> getString(R.string.vip_pay_post1)
        }
        val postText2 = if (isSubscription && sku != null) {
            getString(R.string.vip_pay_post2, sku.effectivePayAmount.formatPrice(), sku.periodUnitText)
        } else {
            ""
        }
        val spanText = SpannableStringBuilder("$prefix${vipTerms}和$vipSubscribe$postText1$postText2")
        val termsLink = ClickableSpanLink(termsPage, getColor(R.color.pay_agree_pop_btn))
        val subscribeLink = ClickableSpanLink(subscribePage, getColor(R.color.pay_agree_pop_btn))
        val postNormalLink = ClickableSpanLink("", getColor(R.color.pay_agree_pop_btn))
        // The joining "和" is one character, which is why the second span starts one past the end
        // of the terms.
        spanText.setSpan(termsLink, prefix.length, prefix.length + vipTerms.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        spanText.setSpan(
            subscribeLink,
            prefix.length + vipTerms.length + 1,
            prefix.length + vipTerms.length + 1 + vipSubscribe.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        // Covers the trailing postText2 with a link that has an empty page name.
        if (FeatureGate.isLegacyFlagC() && sku?.isTrial == true) {
            spanText.setSpan(postNormalLink, spanText.length - postText2.length, spanText.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        // Without LinkMovementMethod the clickable spans would not receive taps.
        binding.agreementText.movementMethod = LinkMovementMethod.getInstance()
        binding.agreementText.text = spanText
    }

    private fun refreshPayButton() {
        val sku = getSelectedSku()
        // With no SKU, the button shows plain text and the agreement text is left as it was.
        if (sku == null) {
            binding.payBtn.setText(R.string.pay_vip_now)
            return
        }
        // Coupon mode puts the price on the badge. List mode puts the title and an enlarged price
        // inside the button and hides the badge and tip.
        if (displayMode == 2) {
            binding.payBtnBadge.visibility = View.VISIBLE
            binding.payBtnBadge.text = getString(R.string.pay_btn_badge_text, sku.moneyText)
            binding.payBtn.text = getString(R.string.pay_vip_now)
        } else if (displayMode == 1) {
            val titleRes = if (sku.isTrial) {
                R.string.pay_vip_trial_now
            } else {
                R.string.pay_vip_now_money
            }
            var priceText = sku.effectiveAmount.formatPrice()
            // For a legacy trial, the "/" joins the price to the trial days appended below. A
            // price of 9.9 with 3 trial days reads "9.9/3天".
            if (FeatureGate.isLegacyFlagC() && sku.isTrial) {
                priceText = "$priceText/"
            }
            val builder = SpanUtils.with(binding.payBtn)
                .append(getString(titleRes))
                .append(priceText)
                .setFontSize(22, true)
                .create()
            // A thirty-day SKU replaces the composed text with a fixed label.
            if (FeatureGate.isThirtyDaySku(sku)) {
                binding.payBtn.text = "立即30天试用"
            } else if (FeatureGate.isLegacyFlagC() && sku.isTrial) {
                binding.payBtn.text = builder.append(sku.trialDays.toString() + "天")
            } else {
                binding.payBtn.text = builder
            }
            binding.payBtnBadge.visibility = View.GONE
            binding.payBtnTip.visibility = View.GONE
        }
        // Called on every refresh with a non-null SKU, so the agreement text follows the
        // selection.
        showAgreementText(sku)
    }

    //sku适配器
    inner class SkuAdapter() : RecyclerView.Adapter<SkuViewHolder>() {
        private var skus = mutableListOf<Sku>()
        /**
         * Kept across setData, so after a reload the same position stays selected. If it is out of
         * range, getSelectedSku returns null.
         */
        private var selectedIndex = 0

        fun getSelectedSku() = skus.getOrNull(selectedIndex)

        private fun onItemClick(holder: SkuViewHolder, v: View) {
            // adapterPosition can be NO_POSITION (-1) while the layout changes. getOrNull then
            // yields null and the button falls back to plain text.
            selectedIndex = holder.adapterPosition
            // A full rebind clears the selected state from the item that was selected before.
            notifyDataSetChanged()
            refreshPayButton()
        }

        fun setData(newSkus: MutableList<Sku>) {
            skus.clear()
            skus.addAll(newSkus)
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): SkuViewHolder = SkuViewHolder(
            PayItemBinding.inflate(LayoutInflater.from(this@VipIIActivity), parent, false)
        )

        override fun onBindViewHolder(holder: SkuViewHolder, position: Int) {
            val item = skus[position]
            holder.binding.apply {
                root.isSelected = (selectedIndex == position)
                // Only the first item carries the new tag.
                newTag.visibility = when (position) {
                    0 -> View.VISIBLE
                    else -> View.GONE
                }
                price1.text = item.title
                // Thirty-day SKUs show a rounded per-day amount: an effectiveAmount of 9000 shows
                // 3.
                val price = if (FeatureGate.isThirtyDaySku(item)) {
                    SpanUtils().append("￥").setFontSize(15, true)
                        .append((item.effectiveAmount / 3000.0f).roundToInt().toString())
                        .append("/天")
                        .setFontSize(15, true)
                        .create()
                } else {
                    SpanUtils().append("￥").setFontSize(15, true)
                        .append(item.effectiveAmount.formatPrice())
                        .create()
                }

                this.price.text = price
                price3.text = item.skuDescription
                // The description is struck through when the SKU has no subtitle, and the flag is
                // cleared otherwise, because holders are reused.
                if (item.subtitle.isNullOrEmpty()) {
                    price3.paintFlags =
                        price3.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG //设置删除线
                } else {
                    price3.paintFlags =
                        price3.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                }

            }
            // Set again on each bind. The holder is captured so that its position is read at click
            // time.
            holder.itemView.setOnClickListener { v -> onItemClick(holder, v) }
        }

        override fun getItemCount(): Int = skus.size
    }

    inner class SkuViewHolder(val binding: PayItemBinding) : RecyclerView.ViewHolder(binding.root)

    inner class SpaceDecoration(private val space: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            // Both sides get the space, so neighbours are 2 × space apart and the outer edges get
            // 1 × space.
            outRect.right = space
            outRect.left = space
        }
    }

    private fun getSelectedSku(): Sku? {
        // In coupon mode the shown group is sorted by amount. The cheapest SKU is picked while
        // checkbox is ticked, and the dearest when it is not. With an empty group the result is
        // null.
        if (displayMode == 2) {
            val filtered =
                shownSkus.filter { it.group == selectedChannel }.sortedBy { it.effectiveAmount }
            val sku = if (couponBinding?.checkbox?.isChecked == true) {
                filtered.firstOrNull()
            } else {
                filtered.lastOrNull()
            }
            return sku
        }
        // In list mode the selection is the adapter's chosen row.
        return skuAdapter.getSelectedSku()
    }

    private fun onPayClick() {
        //上报点击支付
        FunReportSdk.o00oOO00().oOoO0ooO("d_y_b")
        val sku = getSelectedSku() ?: return
        // When the user is not logged in and the period is free, the confirm dialog ticks the
        // agreement itself, so preparePay goes straight to startPay.
        if (!PaySdk.isLoggedIn() && Data.isFreeFor(sku.periodUnit)) {
            UIHelper.showConfirmDialog(this) {
                binding.agreeCheck.isChecked = true
                preparePay()
            }
        } else {
            preparePay()
        }
    }

    private fun preparePay() {
        // If the box is unticked, the agreement dialog is shown. Accepting ticks the box and
        // starts payment; otherwise nothing happens.
        if (!binding.agreeCheck.isChecked) {
            val text = buildAgreementText() ?: return
            agreementDialogText = text
            AgreementDialog(this) {
                binding.agreeCheck.isChecked = true
                startPay()
            }.apply {
                setContent(text)
                show()
            }
        } else {
            startPay()
        }
    }

    private fun startPay() {
        // Reads the SKU again, because the selection can change while dialogs are open.
        val sku = getSelectedSku() ?: return
        // For groups 5 and 7 the pay type is 5 or 7, which matches no channel event in performPay.
        val payType = selectedChannel //0: wx, 1: zfb
        if (needHuaweiCheck) {
            PaySdk.checkHuawei(this, true) { r -> if (r.isSuccess) performPay(sku, payType) }
        } else {
            performPay(sku, payType)
        }
    }

    /**
     * Starts payment for the SKU. All reporting runs only inside the success lambda, and
     * onPaySuccess is called at its end.
     */
    private fun performPay(sku: Sku, payType: Int) {
        PaySdk.pay(
            this, sku,
            paySuccess = {
                showToastRes(R.string.pay_sdk_pay_success)
                if (reportTag.isNotEmpty()) {
                    FunReportSdk.o00oOO00().oOoO0ooO("pay_${reportTag}_s")
                }
                when (payType) {
                    0 -> FunReportSdk.o00oOO00().oOoO0ooO("wx_z_f")
                    1 -> FunReportSdk.o00oOO00().oOoO0ooO("zfb_z_f")
                }

                val eventName = when (sku.periodUnit) {
                    0 -> "n_z_f"
                    1 -> "j_z_f"
                    2 -> "y_z_f"
                    4 -> "zs_z_f"
                    5 -> "z_z_f"
                    else -> ""
                }

                if (eventName.isNotEmpty()) {
                    FunReportSdk.o00oOO00().oOoO0ooO(eventName)
                    val channelEventName = when (payType) {
                        0 -> "wx_${eventName}"
                        1 -> "zfb_${eventName}"
                        else -> ""
                    }
                    if (channelEventName.isNotEmpty()) {
                        FunReportSdk.o00oOO00().oOoO0ooO(channelEventName)
                    }
                }
                onPaySuccess()
            }
        )
    }

    private fun onPaySuccess() {
        // Waits one second before the callback and exit. lifecycleScope cancels the coroutine if
        // the activity is destroyed first, and then neither runs.
        lifecycleScope.launch {
            delay(1000)
            successCallback?.let {
                it()
                // Cleared right after the call, so the callback runs at most once.
                successCallback = null
            }
            exitPage()
        }
    }

    fun exitPage() {
        // Only the "start" tag opens the main screen before the page finishes.
        when (reportTag) {
            "start" -> openMain()
            else -> Unit
        }
        finish()
    }

    /**
     * A comparison table: a bold header row, then one row per title.
     */
    class FeatureAdapter(private val context: Context) :
        RecyclerView.Adapter<BaseViewHolderWithBinding<FeatureItemBinding>>() {
        private val titles = listOf(
            R.string.ocr_word_title, R.string.ocr_pdf_title, R.string.ocr_excel_title,
            R.string.ocr_card_title, R.string.title_more_0, R.string.ocr_ar_title,
            R.string.image_recognition_title, R.string.ocr_count_title, R.string.title_more_1,
        )

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): BaseViewHolderWithBinding<FeatureItemBinding> {
            val itemBinding = FeatureItemBinding.inflate(LayoutInflater.from(context), parent, false)
            return BaseViewHolderWithBinding(itemBinding)
        }

        override fun onBindViewHolder(
            holder: BaseViewHolderWithBinding<FeatureItemBinding>,
            position: Int
        ) {
            // The header row shows the column labels and hides the tick marks. Other rows do the
            // reverse.
            if (position == 0) {
                holder.binding.root.setBackgroundResource(R.drawable.bg_feature_item_header)
                holder.binding.yes.visibility = View.INVISIBLE
                holder.binding.no.visibility = View.INVISIBLE
                holder.binding.column2.visibility = View.VISIBLE
                holder.binding.column3.visibility = View.VISIBLE
                holder.binding.title.text = "功能"
                holder.binding.title.typeface = Typeface.DEFAULT_BOLD
            } else {
                holder.binding.title.typeface = Typeface.DEFAULT
                holder.binding.title.text = context.getString(titles[position - 1])
                holder.binding.column2.visibility = View.INVISIBLE
                holder.binding.yes.visibility = View.VISIBLE
                holder.binding.column3.visibility = View.INVISIBLE
                holder.binding.no.visibility = View.VISIBLE
                // The last row gets a footer background matching the stripe. With 9 titles the
                // last position is 9, which is odd, so it gets the white footer.
                if (position == titles.size) {
                    if (position % 2 == 0) {
                        holder.binding.root.setBackgroundResource(R.drawable.bg_feature_item_solid_footer)
                    } else {
                        holder.binding.root.setBackgroundResource(R.drawable.bg_feature_item_white_footer)
                    }
                } else {
                    // Odd rows are transparent and even rows are tinted, alternating the stripes.
                    if (position % 2 == 1) {
                        holder.binding.root.setBackgroundColor(Color.TRANSPARENT)
                    } else {
                        holder.binding.root.setBackgroundColor(Color.parseColor("#ffF4F4FF"))
                    }
                }
            }
        }

        override fun getItemCount(): Int {
            // Plus one for the header row.
            return titles.size + 1
        }
    }

    class CommentBannerAdapter(
        private val activity: Activity,
        private val data: List<VipActivity.Comment>,
    ) : BannerAdapter<VipActivity.Comment, BaseViewHolderWithBinding<CommentItemBinding>>(data) {

        override fun onCreateHolder(
            parent: ViewGroup,
            viewType: Int
        ): BaseViewHolderWithBinding<CommentItemBinding> {
            val itemBinding = CommentItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return BaseViewHolderWithBinding(itemBinding)
        }

        override fun onBindView(
            holder: BaseViewHolderWithBinding<CommentItemBinding>,
            comment: VipActivity.Comment,
            position: Int,
            size: Int
        ) {
            holder.binding.apply {
                // Avatars are looked up by name for each position, so comment n uses
                // comment_avatar n.
                avatar.setImageResource(
                    avatar.context.resources.getIdentifier(
                        "comment_avatar$position",
                        "drawable",
                        avatar.context.packageName
                    )
                )
                name.text = comment.name
                content.text = comment.desc
            }

        }

    }

    class HeaderBannerAdapter(
        private val activity: Activity,
        private val data: List<Int>,
    ) : BannerImageAdapter<Int>(data) {
        override fun onBindView(holder: BannerImageHolder, data: Int, position: Int, size: Int) {
            // CENTER_CROP fills the banner and crops overflow, so images are not stretched.
            holder.imageView.scaleType = ImageView.ScaleType.CENTER_CROP
            holder.imageView.setImageResource(data)
        }

    }

}
