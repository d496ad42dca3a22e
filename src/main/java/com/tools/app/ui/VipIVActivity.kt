/*
 * Shows a membership purchase page: it lists SKUs from SkuRepository, lets the user pick one and
 * agree to the terms, then hands the SKU to PaySdk.pay. Every SKU list that arrives goes through
 * fillSku. It chooses which tab types to show, sets selectedType, and picks viewMode 1 (the
 * horizontal SkuAdapter list) or viewMode 2 (the coupon layout with a countdown and a checkbox).
 * getSelectedSku reads from whichever of these is active, so refreshPayButton, preparePay and
 * startPay only find a SKU after fillSku has run. The pay-success callback is kept in the
 * companion. launch sets it, a successful payment invokes it once after a one-second delay and
 * then the page exits, and onDestroy clears it.
 */
package com.tools.app.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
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
import com.tools.app.common.formatPrice
import com.tools.app.common.effectiveAmount
import com.tools.app.common.effectivePayAmount
import com.tools.app.common.periodUnitText
import com.tools.app.common.getScreenWidth
import com.tools.app.common.skuDescription
import com.tools.app.common.dpToPx
import com.tools.app.common.gson
import com.tools.app.common.moneyText
import com.tools.app.common.openMain
import com.tools.app.common.showToastRes
import com.tools.app.common.toDayHourMinuteSecond
import com.tools.app.common.twoDigitString
import com.tools.app.flowbus.subscribe
import com.tools.app.repository.SkuRepository
import com.tools.app.utils.AssetReader
import com.tools.app.utils.Logger
import com.tools.app.utils.SpanUtils
import com.tools.pay.PaySdk
import com.tools.pay.platform.checkHuaweiAccount
import com.tools.pay.ui.VipAccountDialog
import com.youth.banner.adapter.BannerAdapter
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder
import com.youth.banner.indicator.RectangleIndicator
import dialog.AgreementDialog
import model.Sku
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit
import android.text.method.LinkMovementMethod
import membership.MembershipChecker
import app.viewbinding.ActivityVipIvBinding
import app.viewbinding.CommentItemBinding
import app.viewbinding.CouponLayoutBinding
import app.viewbinding.PayItemBinding

class VipIVActivity : BaseActivity() {

    /**
     * The callback lives in the companion, so it is shared by every instance; each launch
     * overwrites it, and destroying any instance clears it.
     */
    companion object Launcher {
        private var onPaySuccessCallback: (() -> Unit)? = null
        fun launch(context: Context, reportTag: String, callback: (() -> Unit)?) {
            setCallback(callback)
            val intent = Intent(context, VipIVActivity::class.java)
            // Starting an activity from a context that is not an Activity needs
            // FLAG_ACTIVITY_NEW_TASK, otherwise startActivity throws.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            // onCreate reads this extra back: "start" makes exitPage open the main screen, and any
            // non-empty value becomes part of the pay-success event name.
            intent.putExtra("report_tag", reportTag)
            context.startActivity(intent)
        }

        fun setCallback(callback: (() -> Unit)?) {
            onPaySuccessCallback = callback
        }

        fun getCallback(): (() -> Unit)? {
            return onPaySuccessCallback
        }
    }

    private lateinit var binding: ActivityVipIvBinding
    private var couponBinding: CouponLayoutBinding? = null
    private var pendingAgreementText: SpannableStringBuilder? = null
    /**
     * Stays 0 until fillSku runs; with 0, refreshPayButton matches neither branch but still
     * rebuilds the agreement text.
     */
    private var viewMode: Int = 0  // 1: 普通模式, 2: 半折模式
    private var isHuaweiPay = false
    private val skuAdapter = SkuAdapter()
    /**
     * Tab type of the SKUs on screen, -1 until chosen; refreshSkuList filters skuList by it, so
     * while it is -1 the list is empty.
     */
    private var selectedType: Int = -1
    /**
     * Replaced on every fillSku; in the fallback path it holds both type 1 and type 0 SKUs at
     * once.
     */
    private val skuList = mutableListOf<Sku>()
    private var reportTag: String = ""

    override fun isTransparentStatusBar(): Boolean = true
    override fun shouldShowBackButton(): Boolean = true

    /**
     * Goes through exitPage so that backing out of a "start" launch still opens the main screen.
     */
    override fun onBackPressed() {
        exitPage()
    }

    private fun onBackClick(view: View) = exitPage()
    private fun onPayButtonClick(view: View) {
        onPayClick()
    }

    private fun onCouponCheckedChanged(
        buttonView: CompoundButton,
        isChecked: Boolean
    ) {
        refreshPayButton()
    }

    private fun onAgreeToggleClick(view: View) {
        // Flipping the box by hand lets a tap anywhere on agreeRow toggle it.
        val newChecked = !binding.agreeCheckBox.isChecked
        binding.agreeCheckBox.isChecked = newChecked
    }

    private fun onPayClick() {
        FunReportSdk.o00oOO00().oOoO0ooO("d_y_b")// 点立即开通
        // Does nothing while no SKU is selected, for example before SKUs arrive or when the
        // filtered list is empty.
        val sku = getSelectedSku() ?: return
        // For a signed-out user whose SKU category Data.isFreeFor accepts, a confirm dialog comes
        // first; confirming also ticks the agreement box, so preparePay then skips its own
        // agreement dialog.
        if (!PaySdk.isLoggedIn() && Data.isFreeFor(sku.category)) {
            UIHelper.showConfirmDialog(this) {
                binding.agreeCheckBox.isChecked = true
                preparePay()
            }
        } else {
            preparePay()
        }
    }

    private fun refreshPayButton() {
        val sku = getSelectedSku()
        if (sku == null) {
            binding.payBtn.setText(R.string.pay_vip_now)
            return
        }
        // Mode 1 puts the price inside the button; mode 2 keeps the button text plain and shows
        // the price in the badge instead.
        when (viewMode) {
            //普通模式
            1 -> {
                val normalTip = if (sku.isTrial) R.string.pay_vip_trial_now else R.string.pay_vip_now_money
                // With legacy flag C and a trial SKU, the price gets a "/" and later the trial
                // length, so 3 trial days gives a label ending in "<price>/3天".
                val priceText = if (FeatureGate.isLegacyFlagC() && sku.isTrial) {
                    formatPrice(sku.effectiveAmount) + "/"
                } else {
                    formatPrice(sku.effectiveAmount)
                }
                // The font-size call follows the price append, so the sizing is set after the
                // price text.
                val spanBuilder = SpanUtils.with(binding.payBtn)
                    .append(getString(normalTip))
                    .append(priceText)
                    .setFontSize(22, true)
                    .create()
                if (FeatureGate.isLegacyFlagC() && sku.isTrial) {
                    binding.payBtn.text = spanBuilder.append(sku.trialDays.toString() + "天")
                } else {
                    binding.payBtn.text = spanBuilder
                }
                binding.payBtnBadge.visibility = View.GONE
                binding.payBtnTip.visibility = View.GONE
            }
            //半折模式
            2 -> {
                binding.payBtnBadge.visibility = View.VISIBLE
                binding.payBtnBadge.text = getString(R.string.pay_btn_badge_text, sku.moneyText)
                binding.payBtn.text = getString(R.string.pay_vip_now)
            }
        }
        // Rebuilt for each selection because the agreement links and renewal notes depend on the
        // selected SKU's skuType.
        updateAgreementText(sku)
    }

    private fun preparePay() {
        // When the box is unticked, the dialog's confirm action ticks it and starts paying;
        // dismissing the dialog starts nothing.
        if (!binding.agreeCheckBox.isChecked) {
            pendingAgreementText = buildAgreementText()
            pendingAgreementText?.let { agreementText ->
                val dialog = AgreementDialog(this) {
                    binding.agreeCheckBox.isChecked = true
                    startPay()
                }
                dialog.setContent(agreementText)
                dialog.show()
            }
        } else {
            startPay()
        }
    }

    private fun setSelectedTab(type: Int) {
        selectedType = type
        // Only types 1 and 0 have tab views, so selecting 5 or 7 leaves both tabs unselected.
        couponBinding?.alipay?.isSelected = type == 1
        couponBinding?.wechat?.isSelected = selectedType == 0
    }

    private fun loadSkus() {
        fillSku(SkuRepository.getInstance().skus.value)
    }

    private fun startPay() {
        val sku = getSelectedSku() ?: return
        // payType is taken at click time, and that value is what performPay reports, even after
        // the asynchronous account check.
        val payType = selectedType
        // When isHuaweiPay is set, payment goes ahead only if the account check succeeds; any
        // other result stops without a message.
        if (isHuaweiPay) {
            PaySdk.checkHuaweiAccount(this, true) { result ->
                if (result.isSuccess) {
                    performPay(sku, payType)
                }
            }
        } else {
            performPay(sku, payType)
        }
    }

    private fun updateAgreementText(sku: Sku?) {
        // skuType 2 switches to the VIP terms and subscription links and adds two renewal notes;
        // any other SKU, or null as in the first call from initData, gets the user agreement and
        // privacy links and no notes.
        val isShowVipTerms = sku != null && sku.skuType == 2
        val policyUrl = if (isShowVipTerms) PaySdk.PAGE_VIP_TERMS else "user_agreement"
        val subscribeUrl = if (isShowVipTerms) PaySdk.PAGE_VIP_SUBSCRIBE else "privacy"
        val agreeTip = getString(R.string.pay_sdk_vip_check_tip)
        val policyName = getString(if (isShowVipTerms) R.string.vip_terms else R.string.user_agreement)
        val subscribeName = getString(if (isShowVipTerms) R.string.vip_subscribe else R.string.privacy_policy)
        val tip1 = if (sku != null && sku.skuType == 2) getString(R.string.vip_pay_post1) else ""
        val tip2 = if (sku != null && sku.skuType == 2) getString(R.string.vip_pay_post2, formatPrice(sku.effectivePayAmount), sku.periodUnitText) else ""
        // The span offsets below depend on this exact concatenation order, with the
        // single-character "和" between the two link names.
        val agreementText = SpannableStringBuilder(agreeTip + policyName + "和" + subscribeName + tip1 + tip2)
        val policySpan = ClickableSpanLink(policyUrl, getColor(R.color.pay_agree_pop_btn))
        val subscribeSpan = ClickableSpanLink(subscribeUrl, getColor(R.color.pay_agree_pop_btn))
        val tipSpan = ClickableSpanLink("", getColor(R.color.pay_agree_pop_btn))
        // Worked example: if agreeTip is 10 chars and policyName 4, the policy span covers 10 to
        // 14, and the subscribe span starts at 15, after the joiner.
        agreementText.setSpan(policySpan, agreeTip.length, agreeTip.length + policyName.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        agreementText.setSpan(subscribeSpan, agreeTip.length + policyName.length + 1, agreeTip.length + policyName.length + 1 + subscribeName.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        // Measured back from the end of the text, so the span covers only the tip2 renewal note
        // even when tip1 comes before it.
        if (FeatureGate.isLegacyFlagC() && sku?.isTrial == true) {
            agreementText.setSpan(tipSpan, agreementText.length - tip2.length, agreementText.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        // A TextView needs LinkMovementMethod before taps on its ClickableSpans take effect.
        binding.agreementView.movementMethod = LinkMovementMethod.getInstance()
        binding.agreementView.text = agreementText
    }

    private fun updateTabVisibility(
        hasType1: Boolean,
        hasType0: Boolean,
        hasType5: Boolean,
        hasType7: Boolean
    ) {
        // Priority is 7, then 5, then both 1 and 0, then 0 alone, then 1 alone. Coupon mode also
        // sets the tab visibility and defaults to 0 when both exist. List mode defaults to 1 when
        // both exist and changes no visibility.
        if (viewMode == 2) {
            when {
                hasType7 -> {
                    couponBinding?.wechat?.visibility = View.GONE
                    couponBinding?.alipay?.visibility = View.GONE
                    setSelectedTab(7)
                }

                hasType5 -> {
                    couponBinding?.wechat?.visibility = View.GONE
                    couponBinding?.alipay?.visibility = View.GONE
                    setSelectedTab(5)
                }

                hasType1 && hasType0 -> {
                    couponBinding?.wechat?.visibility = View.VISIBLE
                    couponBinding?.alipay?.visibility = View.VISIBLE
                    setSelectedTab(0)
                }

                hasType0 -> {
                    couponBinding?.wechat?.visibility = View.VISIBLE
                    couponBinding?.alipay?.visibility = View.GONE
                    setSelectedTab(0)
                }

                hasType1 -> {
                    couponBinding?.wechat?.visibility = View.GONE
                    couponBinding?.alipay?.visibility = View.VISIBLE
                    setSelectedTab(1)
                }

                else -> {
                    couponBinding?.wechat?.visibility = View.GONE
                    couponBinding?.alipay?.visibility = View.GONE
                }
            }
        } else {
            // If no branch matches here, selectedType is left unchanged as well.
            if (hasType7) {
                setSelectedTab(7)
            } else if (hasType5) {
                setSelectedTab(5)
            } else if (hasType1 && hasType0) {
                setSelectedTab(1)
            } else if (hasType0) {
                setSelectedTab(0)
            } else if (hasType1) {
                setSelectedTab(1)
            }
        }
    }

    private fun refreshSkuList() {
        // selectedPosition in the adapter is not reset here, so the old index carries over; if it
        // is now past the end, getSelectedSku returns null.
        skuAdapter.setSkus(skuList.filter { it.tabType == selectedType })
        refreshPayButton()
    }

    /**
     * Used for the dialog shown before paying. The VIP terms link is always present; for
     * non-skuType-2 SKUs the joiner and subscribe name are empty, so the second span has zero
     * length at the end of the text.
     */
    private fun buildAgreementText(): SpannableStringBuilder {
        val agreeTip = getString(R.string.vip_agree_pop_subtitle)
        val policyName = getString(R.string.vip_terms)
        val sku = getSelectedSku()
        val isShowVipTerms = sku != null && sku.skuType == 2
        val conjunction = if (isShowVipTerms) "和" else ""
        val subscribeName = if (isShowVipTerms) getString(R.string.vip_subscribe) else ""
        val agreementText = SpannableStringBuilder(agreeTip + policyName + conjunction + subscribeName)
        val policySpan = ClickableSpanLink(PaySdk.PAGE_VIP_TERMS, getColor(R.color.pay_agree_pop_btn))
        val subscribeSpan = ClickableSpanLink(PaySdk.PAGE_VIP_SUBSCRIBE, getColor(R.color.pay_agree_pop_btn))
        agreementText.setSpan(policySpan, agreeTip.length, agreeTip.length + policyName.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        agreementText.setSpan(subscribeSpan, agreeTip.length + policyName.length + conjunction.length, agreeTip.length + policyName.length + conjunction.length + subscribeName.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        return agreementText
    }

    private fun fillSku(value: List<Sku>) {
        Logger.log("fillSku:" + value.size)
        val type0SkuList = mutableListOf<Sku>()
        val type1SkuList = mutableListOf<Sku>()
        val type5SkuList = mutableListOf<Sku>()
        val type7SkuList = mutableListOf<Sku>()
        // SKUs with a tab type other than 0, 1, 5 or 7 are dropped.
        for (sku in value) {
            when (sku.tabType) {
                0 -> type0SkuList.add(sku)
                1 -> type1SkuList.add(sku)
                5 -> type5SkuList.add(sku)
                7 -> type7SkuList.add(sku)
            }
        }

        // Type 7 wins only if both gates allow it and such SKUs exist; type 5 is checked the same
        // way next; otherwise type 1 and type 0 are combined, with type 1 first.
        if (FeatureGate.isLimitedAiScan() && MembershipChecker.isType7Enabled() && type7SkuList.isNotEmpty()) {
            skuList.clear()
            skuList.addAll(type7SkuList)
            selectedType = 7
            updateTabVisibility(false, false, false, true)
            // Only the type-7 path turns the pay tip off.
            PaySdk.showPayTip(false)
        } else if (FeatureGate.isAiScanAvailable() && MembershipChecker.isType5Enabled() && type5SkuList.isNotEmpty()) {
            skuList.clear()
            skuList.addAll(type5SkuList)
            updateTabVisibility(false, false, true, false)
            selectedType = 5
        } else {
            skuList.clear()
            skuList.addAll(type1SkuList)
            skuList.addAll(type0SkuList)
            updateTabVisibility(
                hasType1 = type1SkuList.isNotEmpty(),
                hasType0 = type0SkuList.isNotEmpty(),
                hasType5 = false,
                hasType7 = false
            )
        }

        // Coupon mode needs exactly two SKUs sharing one category in each group in use. For
        // example, type 0 with two category-A SKUs and type 1 with two category-B SKUs gives
        // coupon mode, but three type-1 SKUs give list mode.
        val isCouponMode = when {
            selectedType == 7 -> skuList.size == 2 && skuList[0].category == skuList[1].category
            selectedType == 5 -> skuList.size == 2 && skuList[0].category == skuList[1].category
            type0SkuList.isNotEmpty() && type1SkuList.isNotEmpty() ->
                type0SkuList.size == 2 && type0SkuList[0].category == type0SkuList[1].category &&
                type1SkuList.size == 2 && type1SkuList[0].category == type1SkuList[1].category
            type0SkuList.isNotEmpty() -> type0SkuList.size == 2 && type0SkuList[0].category == type0SkuList[1].category
            type1SkuList.isNotEmpty() -> type1SkuList.size == 2 && type1SkuList[0].category == type1SkuList[1].category
            else -> false
        }
        viewMode = if (isCouponMode) 2 else 1
        if (viewMode == 2) {
            initCouponStyle()
        }
        // Runs on every emission, so the list and the button always reflect the latest SKUs.
        refreshSkuList()
    }

    private fun getSelectedSku(): Sku? {
        //半折模式
        return if (viewMode == 2) {
            // SkuComparator sorts by ascending sortKey. With a single SKU, first and last are the
            // same; with none, the result is null.
            val couponSkuList = skuList.filter { it.tabType == selectedType }.sortedWith(SkuComparator())
            // 复选框选中取第1个，否则取最后一个
            val isChecked = couponBinding?.checkbox?.isChecked == true
            if (isChecked) couponSkuList.firstOrNull() else couponSkuList.lastOrNull()
        } else {
            //普通模式
            skuAdapter.getSelectedSku()
        }
    }

    private fun initCouponStyle() {
        // Coupon mode replaces the list with the layout inflated from couponStub.
        binding.recyclerView.visibility = View.GONE
        val couponBinding = CouponLayoutBinding.bind(binding.couponStub.inflate())
        couponBinding.alipay.setOnClickListener(::onAlipayTabClick)
        couponBinding.wechat.setOnClickListener(::onWechatTabClick)
        // Ticked by default, so coupon mode starts on the first sorted SKU.
        couponBinding.checkbox.isChecked = true
        couponBinding.checkbox.setOnCheckedChangeListener(::onCouponCheckedChanged)
        // The start time is kept in AppSettings, so the countdown carries across visits; a value
        // of 0 or less means it was never set, so the current time is stored.
        var couponStartTime = AppSettings.firstOpenPayCouponTime
        if (couponStartTime <= 0L) {
            couponStartTime = System.currentTimeMillis()
            AppSettings.firstOpenPayCouponTime = couponStartTime
        }
        // For example, a start 10 hours ago leaves 38 hours; a start 50 hours ago gives a negative
        // value and restarts the full 48 hours.
        val totalMillis = TimeUnit.HOURS.toMillis(48L)
        val elapsedMillis = System.currentTimeMillis() - couponStartTime
        var leftMillis = totalMillis - elapsedMillis
        // 时钟回拨或倒计时已结束时重新开始48小时倒计时
        if (elapsedMillis < 0L || leftMillis <= 0L) {
            AppSettings.firstOpenPayCouponTime = System.currentTimeMillis()
            leftMillis = totalMillis
        }
        // Ticks every 1000 ms and shows days, hours, minutes and seconds as two digits each, so 38
        // hours reads 01 14 00 00; the finish callback does nothing.
        CountDownManager.start(this, leftMillis, 1000L, { millisUntilFinished ->
            val timeArray = millisUntilFinished.toDayHourMinuteSecond()
            couponBinding.dayText.text = timeArray[0].twoDigitString()
            couponBinding.hourText.text = timeArray[1].twoDigitString()
            couponBinding.minuteText.text = timeArray[2].twoDigitString()
            couponBinding.secondText.text = timeArray[3].twoDigitString()
        }, {})
        // The lambda above uses the local binding; the field is assigned only here, after the
        // countdown has started.
        this.couponBinding = couponBinding
    }

    private fun onAlipayTabClick(view: View) {
        setSelectedTab(1)
        refreshSkuList()
    }

    private fun onWechatTabClick(view: View) {
        setSelectedTab(0)
        refreshSkuList()
    }

    private fun initData() {
        // The initial state comes from vipAutoCheck, and every FlowKey event (sticky, so a past
        // one also counts) re-reads that setting.
        binding.agreeCheckBox.isChecked = AppSettings.vipAutoCheck
        Data.loadConfig()
        subscribe(FlowKey, sticky = true) {
            binding.agreeCheckBox.isChecked = AppSettings.vipAutoCheck
        }
        // Builds the default agreement text before any SKU exists.
        updateAgreementText(null)
        // Fills the page at once from the repository's current value; the collector below runs
        // fillSku again for each emission.
        loadSkus()
        lifecycleScope.launch {
            SkuRepository.getInstance().skus.collectLatest {
                Logger.log("collectLatest sku")
                fillSku(it)
            }
        }
        // The result of this request reaches the page through the collector above.
        SkuRepository.getInstance().requestSkus(0L)
        lifecycleScope.launch {
            PaySdk.refreshVipState()
        }
    }

    private fun initView() {
        PaySdk.bindTouchListener(binding.payBtn)
        binding.backButton.setOnClickListener(::onBackClick)
        binding.accountButton.setOnClickListener(::onAccountClick)
        // Three 110dp items share the width left after 26dp, and each item gets spacing on both
        // sides, hence the division by 6. For example, a 1080px screen at density 3 gives (1080 -
        // 78 - 990) / 6 = 2px.
        val spacing = (getScreenWidth(this) - 26.dpToPx() - 110.dpToPx() * 3) / 6
        val spacingDecoration = SpacingDecoration(spacing)
        binding.recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.recyclerView.addItemDecoration(spacingDecoration)
        binding.recyclerView.adapter = skuAdapter
        // If parsing returns null, an empty comment list is used.
        val commentList = gson.fromJson<List<VipActivity.Comment>>(AssetReader.readText(this, "comments.json"), ParameterizedTypeImpl(VipActivity.Comment::class.java)) ?: emptyList()
        binding.commentList.adapter = CommentBannerAdapter(this, commentList)
        binding.banner
            .setIndicator(RectangleIndicator(this), true)
            .setAdapter(ImageBannerAdapter(this, listOf(R.drawable.vip_banner1, R.drawable.vip_banner2)))
        binding.payBtn.setOnClickListener(::onPayButtonClick)
        binding.agreeRow.setOnClickListener(::onAgreeToggleClick)
    }

    private fun onAccountClick(view: View) {
        // A found VIP account is handled like a paid purchase: toast, callback, then exit.
        VipAccountDialog(this) { isVip ->
            if (isVip) {
                showToastRes(R.string.pay_sdk_welcome_vip)
                onPaySuccess()
            } else {
                showToastRes(R.string.pay_sdk_failed_to_find_account)
            }
        }.show()
    }

    fun exitPage() {
        if ("start" == reportTag) {
            openMain()
        }
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVipIvBinding.inflate(layoutInflater)
        // FLAG_SECURE blocks screenshots and screen recording of this window while
        // App.instance.uiReady is false.
        if (!App.instance.uiReady) {
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
        window.setNavigationBarColor(Color.WHITE)
        setContentView(binding.root)
        reportTag = intent.getStringExtra("report_tag") ?: ""
        initView()
        initData()
        FunReportSdk.o00oOO00().oOoO0ooO("d_y")// 打开会员页面
        // The flag is set before the event is sent, so the event goes out at most once while the
        // stored flag stays true.
        if (FeatureGate.isProUnlocked() && !AppSettings.hasReportIbu) {
            AppSettings.hasReportIbu = true
            FunReportSdk.o00oOO00().oOoO0ooO("is_ibu_user")// IBU用户
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        onPaySuccessCallback = null
    }

    private fun onPaySuccess() {
        // Runs in lifecycleScope, so if the activity is destroyed during the one-second delay, the
        // callback and exit are cancelled; the callback is cleared after use so it fires only
        // once.
        lifecycleScope.launch {
            delay(1000)
            getCallback()?.let { callback ->
                callback.invoke()
                setCallback(null)
            }
            exitPage()
        }
    }

    private fun performPay(sku: Sku, payType: Int) {
        // Only the success path is handled here. Events go out per report tag, per pay type 1 or
        // 0, and per period unit, plus a type-prefixed period event. For example, payType 0 with
        // periodUnit 2 sends "y_z_f" and then "wx_y_z_f"; types 5 and 7 send only the period
        // event.
        PaySdk.pay(this, sku, paySuccess = {
            showToastRes(R.string.pay_sdk_pay_success)
            //上报支付成功
            if (reportTag.isNotEmpty()) {
                FunReportSdk.o00oOO00().oOoO0ooO("pay_${reportTag}_s")// 支付成功
            }
            when (payType) {
                1 -> FunReportSdk.o00oOO00().oOoO0ooO("zfb_z_f")
                0 -> FunReportSdk.o00oOO00().oOoO0ooO("wx_z_f")
            }

            val baseEvent = when (sku.periodUnit) {
                0 -> "n_z_f"
                1 -> "j_z_f"
                2 -> "y_z_f"
                4 -> "zs_z_f"
                5 -> "z_z_f"
                else -> ""
            }

            if (baseEvent.isNotEmpty()) {
                FunReportSdk.o00oOO00().oOoO0ooO(baseEvent)
                val typeBasedEvent = when (payType) {
                    1 -> "zfb_$baseEvent"
                    0 -> "wx_$baseEvent"
                    else -> ""
                }
                if (typeBasedEvent.isNotEmpty()) {
                    FunReportSdk.o00oOO00().oOoO0ooO(typeBasedEvent)
                }
            }
            onPaySuccess()
        })
    }

    class ImageBannerAdapter(activity: Activity, data: List<Int>) :
        BannerImageAdapter<Int>(data) {
        override fun onBindView(
            holder: BannerImageHolder,
            data: Int,
            position: Int,
            size: Int
        ) {
            // CENTER_CROP fills the banner frame and crops the parts that overflow.
            holder.imageView.scaleType = ImageView.ScaleType.CENTER_CROP
            holder.imageView.setImageResource(data)
        }
    }

    class CommentBannerAdapter(
        private val activity: Activity,
        data: List<VipActivity.Comment>
    ) : BannerAdapter<VipActivity.Comment, BaseViewHolderWithBinding<CommentItemBinding>>(data) {
        override fun onCreateHolder(
            parent: ViewGroup,
            viewType: Int
        ): BaseViewHolderWithBinding<CommentItemBinding> {
            val binding = CommentItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return BaseViewHolderWithBinding(binding)
        }

        override fun onBindView(
            holder: BaseViewHolderWithBinding<CommentItemBinding>,
            data: VipActivity.Comment,
            position: Int,
            size: Int
        ) {
            val binding = holder.binding
            // The avatar is looked up by name from the position, so position 2 loads drawable
            // "comment_avatar2"; getIdentifier returns 0 when no such drawable exists.
            val resId = binding.avatar.context.resources.getIdentifier(
                "comment_avatar$position",
                "drawable",
                binding.avatar.context.packageName
            )
            binding.avatar.setImageResource(resId)
            binding.name.text = data.name
            binding.content.text = data.desc
        }
    }

    private inner class SkuViewHolder(val binding: PayItemBinding) : RecyclerView.ViewHolder(binding.root)

    private inner class SkuAdapter : RecyclerView.Adapter<SkuViewHolder>() {
        private val skus = mutableListOf<Sku>()
        /**
         * Starts at 0, so the first SKU is selected by default.
         */
        private var selectedPosition = 0

        fun setSkus(value: List<Sku>) {
            skus.clear()
            skus.addAll(value)
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): SkuViewHolder {
            val binding = PayItemBinding.inflate(LayoutInflater.from(this@VipIVActivity), parent, false)
            return SkuViewHolder(binding)
        }

        override fun onBindViewHolder(
            holder: SkuViewHolder,
            position: Int
        ) {
            val sku = skus[position]
            val binding = holder.binding
            binding.root.isSelected = selectedPosition == position
            // The first item always shows the new tag.
            binding.newTag.visibility = if (position == 0) View.VISIBLE else View.GONE
            binding.price1.text = sku.name
            // The currency sign and the price are joined into one span, and the sizing call comes
            // right after the sign.
            val priceText = SpanUtils().append("\uffe5").setFontSize(15, true)
                .append(formatPrice(sku.effectiveAmount))
                .create()
            binding.price.text = priceText
            binding.price3.text = sku.skuDescription
            // Strike-through is set when external is null or empty and cleared otherwise; clearing
            // matters because recycled holders keep their old paint flags.
            if (sku.external.isNullOrEmpty()) {
                binding.price3.paintFlags =
                    binding.price3.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            } else {
                binding.price3.paintFlags =
                    binding.price3.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            }
            holder.itemView.setOnClickListener {
                // The position is read at click time, not bind time, so it stays correct after
                // items shift; the full rebind redraws the highlight, and refreshPayButton picks
                // up the new selection.
                selectedPosition = holder.adapterPosition
                notifyDataSetChanged()
                refreshPayButton()
            }
        }

        override fun getItemCount(): Int = skus.size

        fun getSelectedSku(): Sku? {
            return skus.getOrNull(selectedPosition)
        }

    }

    private inner class SpacingDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            // Each item gets the spacing on both sides, so neighbouring items are 2 × spacing
            // apart.
            outRect.left = spacing
            outRect.right = spacing
        }
    }

    class SkuComparator : Comparator<Sku> {
        override fun compare(first: Sku?, second: Sku?): Int {
            // compareValues puts a null sortKey before any non-null one.
            return compareValues(first?.sortKey, second?.sortKey)
        }

    }
}
