/*
 * Shows the membership purchase page: image and comment banners, a feature table, a price list or
 * a coupon-style row, an agreement line and a pay button. Skus come from SkuRepository. fillSku
 * picks which channel's skus to use and sets mode to 1 (scrolling item list) or 2 (coupon row,
 * used when the chosen lists each hold exactly two entries sharing one skuId). updateSkuList,
 * refreshPriceUi and refreshAgreement then redraw from getSelectedSku. A pay click runs
 * onPayClick, preparePay, startPay and performPay in that order, and the success callback reports
 * events and calls onPaySuccess. onPaySuccess runs the caller's callback held in the companion
 * object and leaves the page.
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
import android.widget.ImageView
import android.widget.TextView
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
import com.tools.app.common.effectiveAmount
import com.tools.app.common.effectivePayAmount
import com.tools.app.common.periodUnitText
import com.tools.app.common.getScreenWidth
import com.tools.app.common.skuBadge
import com.tools.app.common.skuDescription
import com.tools.app.common.toDayHourMinuteSecond
import com.tools.app.common.toHourMinuteSecond
import com.tools.app.common.twoDigit
import com.tools.app.common.twoDigitString
import com.tools.app.common.formatPrice
import com.tools.app.common.showToastRes
import com.tools.app.common.startBreathing
import com.tools.app.common.gson
import android.text.method.LinkMovementMethod
import com.tools.app.common.openMain
import com.tools.app.flowbus.subscribe
import com.tools.app.repository.SkuRepository
import com.tools.app.utils.AssetReader
import com.tools.app.utils.Logger
import com.tools.app.utils.SpanUtils
import com.tools.pay.PaySdk
import com.tools.pay.platform.ensureHuaweiLogin
import com.tools.pay.ui.VipAccountDialog
import com.youth.banner.adapter.BannerAdapter
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder
import com.youth.banner.indicator.CircleIndicator
import dialog.AgreementDialog
import model.Sku
import app.viewbinding.CommentItemBinding
import app.viewbinding.CouponLayoutBinding
import app.viewbinding.FeatureItemBinding
import app.viewbinding.PayItemBinding
import app.viewbinding.VipActivityBinding
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import membership.MembershipChecker

class VipIIIActivity : BaseActivity() {

    companion object {
        /**
         * Shared by every instance: each start call overwrites it, so only the latest caller's
         * callback is kept. onPaySuccess runs and clears it, and onDestroy clears it once the page
         * is finishing.
         */
        var pendingPaySuccessCallback: (() -> Unit)? = null

        /**
         * The tag is later read by exitPage, where "start" opens the main screen first, and by
         * performPay for the pay_<tag>_s event. FLAG_ACTIVITY_NEW_TASK is added for non-Activity
         * contexts because Android requires a task when an activity is started from outside one.
         */
        fun start(context: Context, tag: String, callback: (() -> Unit)?) {
            pendingPaySuccessCallback = callback
            val intent = Intent(context, VipIIIActivity::class.java)
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra("report_tag", tag)
            context.startActivity(intent)
        }
    }

    private lateinit var binding: VipActivityBinding
    private val skuList = mutableListOf<Sku>()
    private val payAdapter = PayAdapter()
    /**
     * Stays -1 until fillSku or a coupon tab picks a channel. Every sku lookup filters skuList by
     * this value, so while it is -1 nothing matches and no sku is selected.
     */
    private var selectedChannel: Int = -1
    /**
     * When true, startPay pays only after a successful Huawei login. Nothing on this page sets it
     * to true.
     */
    private var useHuaweiPay: Boolean = false
    /**
     * 0 before the first fillSku, 1 for the item list, 2 for the coupon row. In mode 0
     * refreshPriceUi leaves the button text alone whenever a sku exists. getSelectedSku reads the
     * coupon checkbox only in mode 2.
     */
    private var mode = 0
    private var reportTag: String = ""
    /**
     * Null until initCouponStyle inflates the coupon stub. All uses go through ?., so calls made
     * earlier leave the coupon views untouched.
     */
    private var couponBinding: CouponLayoutBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = VipActivityBinding.inflate(layoutInflater)
        // While App.instance.uiReady is false, the window is flagged secure. This blocks
        // screenshots and keeps the page out of screen recordings.
        if (!App.instance.uiReady) {
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
        window.setNavigationBarColor(Color.WHITE)
        setContentView(binding.root)

        // A missing extra becomes an empty tag, which suppresses the pay_<tag>_s event in
        // performPay.
        reportTag = intent.getStringExtra("report_tag") ?: ""
        initView()
        initData()
        FunReportSdk.getInstance().onEvent("d_y")
        // The flag is stored before the event is sent, so is_ibu_user is reported at most once for
        // the stored settings, even when onCreate runs again.
        if (FeatureGate.isProUnlocked() && !AppSettings.hasReportIbu) {
            AppSettings.hasReportIbu = true
            FunReportSdk.getInstance().onEvent("is_ibu_user")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // A page re-created after a configuration change keeps the caller's callback.
        if (isFinishing) pendingPaySuccessCallback = null
    }

    override fun isLightStatusBar(): Boolean = true
    override fun isTransparentStatusBar(): Boolean = true

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        exitPage()
    }

    fun exitPage() {
        // The back button, the back key and onPaySuccess all end here. A page started with tag
        // "start" opens the main screen before finishing, so the user is not left with nothing
        // behind it.
        if ("start" == reportTag) {
            openMain()
        }
        finish()
    }

    private fun initView() {
        PaySdk.bindTouchListener(binding.payBtn)

        binding.backButton.setOnClickListener { exitPage() }
        binding.accountButton.setOnClickListener {
            // A successful account lookup is handled like a completed payment. It shows the
            // welcome toast and goes through onPaySuccess, which runs the caller's callback and
            // closes the page.
            VipAccountDialog(this) { success ->
                if (success) {
                    showToastRes(R.string.pay_sdk_welcome_vip)
                    onPaySuccess()
                } else {
                    showToastRes(R.string.pay_sdk_failed_to_find_account)
                }
            }.show()
        }

        val dp26 = 26.dpToPx()
        val itemEdge = 110.dpToPx()
        // The width left after dp26 and three itemEdge widths is split into six equal margins, one
        // on each side of three items. Example: a 1080 px screen at density 3 gives (1080 - 78 -
        // 990) / 6 = 2 px.
        val spacing = (getScreenWidth(this) - dp26 - itemEdge * 3) / 6
        val horizontalSpacingDecoration = SpacingDecoration(spacing)
        binding.recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.recyclerView.addItemDecoration(horizontalSpacingDecoration)
        binding.recyclerView.adapter = payAdapter

        val jsonStr = AssetReader.readText(this, "comments.json")
        val type = ParameterizedTypeImpl(VipActivity.Comment::class.java)
        // A null parse result becomes an empty list, so the comment banner always gets a list.
        val commentBeans = gson.fromJson<List<VipActivity.Comment>>(jsonStr, type) ?: emptyList()
        val commentBannerAdapter = CommentBannerAdapter(this, commentBeans)
        binding.commentBanner.apply {
            setIndicator(CircleIndicator(this@VipIIIActivity), true)
            adapter = commentBannerAdapter
        }

        val bannerItems = listOf(
            R.drawable.vip_banner1,
            R.drawable.vip_banner2,
            R.drawable.vip_banner3
        )
        binding.bannerView.apply {
            setIndicator(CircleIndicator(this@VipIIIActivity), true)
            adapter = ImageBannerAdapter(this@VipIIIActivity, bannerItems)
        }

        binding.featureList.layoutManager = LinearLayoutManager(this)
        // The table's rows are fixed string resources, so it needs no sku data.
        binding.featureList.adapter = FeatureListAdapter(this@VipIIIActivity)

        binding.payBtn.setOnClickListener {
            onPayClick()
        }
        binding.payBtn.startBreathing()

        // Tapping anywhere on the row flips the checkbox, through onAgreeToggleClick.
        binding.agreeRow.setOnClickListener { onAgreeToggleClick() }
    }

    private fun onPayClick() {
        FunReportSdk.getInstance().onEvent("d_y_b")
        // Nothing happens after the click event when no sku is selected, for example while
        // selectedChannel is still -1.
        val sku = getSelectedSku() ?: return
        // A non-member choosing a sku that Data marks as free must confirm first. Confirming also
        // ticks the agreement box, so preparePay skips the agreement dialog and goes straight to
        // startPay.
        if (!PaySdk.isVip() && Data.isFreeFor(sku.skuId)) {
            UIHelper.showConfirmDialog(this) {
                binding.agreeCheckBox.isChecked = true
                preparePay()
            }
            return
        }
        preparePay()
    }

    private fun preparePay() {
        // With the box unchecked, the agreement dialog shows text built for the currently selected
        // sku. Its confirm action ticks the box and pays, so a later click does not ask again.
        if (!binding.agreeCheckBox.isChecked) {
            val contentString = buildAgreementText()
            // Holds the text most recently passed to the agreement dialog.
            agreementText = contentString

            AgreementDialog(this) {
                binding.agreeCheckBox.isChecked = true
                startPay()
            }.apply {
                setContent(contentString)
                show()
            }
        } else {
            startPay()
        }
    }

    private fun startPay() {
        val sku = getSelectedSku() ?: return
        // The channel is read here, before any login step, so the events in performPay report the
        // channel that was selected at click time.
        val channel = selectedChannel
        if (useHuaweiPay) {
            // A failed or cancelled login ends the flow with no message, and no payment starts.
            PaySdk.ensureHuaweiLogin(this, true) { result ->
                if (result.isSuccess) {
                    performPay(sku, channel)
                }
            }
        } else {
            performPay(sku, channel)
        }
    }

    private fun performPay(sku: Sku, channel: Int) {
        // Only the success callback is handled. On success, the toast and the tag event come
        // first, then the channel event (only channels 0 and 1 have one), then the period events,
        // and finally onPaySuccess.
        PaySdk.pay(this, sku, paySuccess = {
            showToastRes(R.string.pay_sdk_pay_success)
            if (reportTag.isNotEmpty()) {
                FunReportSdk.getInstance().onEvent("pay_${reportTag}_s")
            }
            if (channel == 0) {
                FunReportSdk.getInstance().onEvent("wx_z_f")
            } else if (channel == 1) {
                FunReportSdk.getInstance().onEvent("zfb_z_f")
            }
            val skuIndex = sku.periodUnit
            val periodEvent = when (skuIndex) {
                2 -> "y_z_f"
                5 -> "z_z_f"
                1 -> "j_z_f"
                4 -> "zs_z_f"
                0 -> "n_z_f"
                else -> ""
            }
            if (periodEvent.isNotEmpty()) {
                FunReportSdk.getInstance().onEvent(periodEvent)
                // The channel-prefixed copy is sent in addition to the plain period event. For
                // example, channel 1 with periodUnit 2 sends both y_z_f and zfb_y_z_f.
                when (channel) {
                    0 -> FunReportSdk.getInstance().onEvent("wx_$periodEvent")
                    1 -> FunReportSdk.getInstance().onEvent("zfb_$periodEvent")
                }
            }
            onPaySuccess()
        })
    }

    private fun onPaySuccess() {
        // The callback and exit run one second after success, inside lifecycleScope. If the
        // activity is destroyed before then, the coroutine is cancelled and the callback never
        // runs. The field is cleared after the call, so a second success in the same session does
        // not run it twice.
        lifecycleScope.launch {
            delay(1000)
            pendingPaySuccessCallback?.invoke()
            pendingPaySuccessCallback = null
            exitPage()
        }
    }

    private var agreementText: SpannableStringBuilder? = null

    private fun onAgreeToggleClick() {
        val isChecked = binding.agreeCheckBox.isChecked
        binding.agreeCheckBox.isChecked = !isChecked
    }

    /**
     * Channel 1 marks the alipay view selected and channel 0 the wechat view. Channels 5 and 7
     * deselect both. Callers must run updateSkuList afterwards to refilter the list.
     */
    private fun selectTab(index: Int) {
        selectedChannel = index
        couponBinding?.alipay?.isSelected = (index == 1)
        couponBinding?.wechat?.isSelected = (selectedChannel == 0)
    }

    private fun formatCountdown(textView: TextView, timeMillis: Long) {
        // Negative time clears the text. Otherwise hours, minutes and seconds are shown as two
        // digits each; for example, 3,723,000 ms shows 01:02:03.
        if (timeMillis < 0) {
            textView.text = ""
        } else {
            val time = timeMillis.toHourMinuteSecond()
            textView.text = "${time[0].twoDigit()}:${time[1].twoDigit()}:${time[2].twoDigit()}"
        }
    }

    private fun loadSkus() {
        // Fills at once from the repository's current value, so the page has content before
        // initData's collector delivers a list.
        fillSku(SkuRepository.getInstance().skus.value)
    }

    private fun updateSkuList() {
        // The local list hides the field of the same name. Only skus of the selected channel reach
        // the adapter, then the button and agreement are redrawn for the resulting selection.
        val skuList = skuList.filter { it.channel == selectedChannel }
        payAdapter.setSkus(skuList)
        refreshPriceUi()
    }

    private fun getSelectedSku(): Sku? {
        // In coupon mode, the selected channel's skus are sorted by price. The checked coupon box
        // picks the cheapest and the unchecked box the dearest. Example: prices 30 and 50 give 30
        // when checked and 50 when not. Otherwise the adapter's tapped row decides.
        return if (mode == 2) {
            val skuList = skuList.filter { it.channel == selectedChannel }
                .sortedBy { it.price }
            if (couponBinding?.checkbox?.isChecked == true) skuList.firstOrNull() else skuList.lastOrNull()
        } else {
            payAdapter.getSelectedSku()
        }
    }

    private fun refreshPriceUi() {
        // With no sku, only the button text is reset, and the agreement line keeps its last state.
        val sku = getSelectedSku()
        if (sku == null) {
            binding.payBtn.setText(R.string.pay_vip_now)
            return
        }
        if (mode == 1) {
            val textRes = R.string.pay_vip_now_money
            // Under legacy flag C, a trial sku's price is followed by "/" and, below, its
            // trialDays with a day suffix. Example: trialDays 3 ends the text with "/3天".
            val sSku = if (FeatureGate.isLegacyFlagC() && sku.isTrial) {
                formatPrice(sku.effectiveAmount) + "/"
            } else {
                formatPrice(sku.effectiveAmount)
            }
            val spanUtils = SpanUtils.with(binding.payBtn)
                .append(getString(if (sku.isTrial) R.string.pay_vip_trial_now else textRes))
                .append(sSku)
                .setFontSize(22, true)
                .create()
            if (FeatureGate.isLegacyFlagC() && sku.isTrial) {
                binding.payBtn.text = spanUtils.append("${sku.trialDays}天")
            } else {
                binding.payBtn.text = spanUtils
            }
            binding.payBtnBadge.visibility = View.GONE
            binding.payBtnTip.visibility = View.GONE
        } else if (mode == 2) {
            binding.payBtnBadge.visibility = View.VISIBLE
            binding.payBtnBadge.text = getString(
                R.string.pay_btn_badge_text,
                sku.moneyText
            )
            binding.payBtn.setText(getString(R.string.pay_vip_now))
        }
        refreshAgreement(sku)
    }

    private fun refreshAgreement(sku: Sku?) {
        // skuType 2 is handled as a subscription. It links to the PaySdk terms and subscribe pages
        // and appends post1 plus post2, which carries the pay amount and period. Any other type,
        // or a null sku as at startup, links to the user_agreement and privacy keys and appends
        // nothing.
        val isSubscription = sku?.skuType == 2
        val termsPage = if (isSubscription) PaySdk.PAGE_VIP_TERMS else "user_agreement"
        val subscribePage = if (isSubscription) PaySdk.PAGE_VIP_SUBSCRIBE else "privacy"
        val prefix = getString(R.string.pay_sdk_vip_check_tip)
        val termsText = getString(if (isSubscription) R.string.vip_terms else R.string.user_agreement)
        val subscribeText = getString(if (isSubscription) R.string.vip_subscribe else R.string.privacy_policy)
        val post1 = if (sku?.skuType == 2) getString(R.string.vip_pay_post1) else ""
        val post2 = if (sku?.skuType == 2) {
            getString(
                R.string.vip_pay_post2,
                formatPrice(sku.effectivePayAmount),
                sku.periodUnitText
            )
        } else {
            ""
        }
        // The one-character separator between termsText and subscribeText is what the +1 offsets
        // below skip.
        val text = SpannableStringBuilder("$prefix${termsText}和$subscribeText$post1$post2")
        val termsLink = ClickableSpanLink(termsPage, getColor(R.color.pay_agree_pop_btn))
        val subscribeLink = ClickableSpanLink(subscribePage, getColor(R.color.pay_agree_pop_btn))
        val trialLink = ClickableSpanLink("", getColor(R.color.pay_agree_pop_btn))
        text.setSpan(
            termsLink,
            prefix.length,
            prefix.length + termsText.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        // Example: with a prefix of 10 characters and terms of 4, the terms span covers 10 to 14,
        // index 14 is the separator, and the subscribe span starts at 15.
        text.setSpan(
            subscribeLink,
            prefix.length + termsText.length + 1,
            prefix.length + termsText.length + 1 + subscribeText.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        // The span covers post2 at the end of the text. When post2 is empty, the span has zero
        // length.
        if (FeatureGate.isLegacyFlagC() && sku?.isTrial == true) {
            text.setSpan(
                trialLink,
                text.length - post2.length,
                text.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
        // LinkMovementMethod is needed so taps on the clickable spans reach them instead of being
        // ignored by the TextView.
        binding.agreementTextView.movementMethod = LinkMovementMethod.getInstance()
        binding.agreementTextView.text = text
    }

    private fun buildAgreementText(): SpannableStringBuilder {
        // Builds the dialog version of the agreement text. Unlike refreshAgreement, the terms link
        // always targets PAGE_VIP_TERMS, and the separator is counted through middle.length
        // instead of a fixed +1.
        val prefix = getString(R.string.vip_agree_pop_subtitle)
        val termsText = getString(R.string.vip_terms)
        val sku = getSelectedSku()
        val isSubscription = sku?.skuType == 2
        // For skus whose skuType is not 2, middle and subscribeText are empty, so the second span is
        // zero-length at the end.
        val middle = if (isSubscription) "和" else ""
        val subscribeText = if (isSubscription) getString(R.string.vip_subscribe) else ""
        val text = SpannableStringBuilder("$prefix$termsText$middle$subscribeText")
        val termsLink = ClickableSpanLink(
            PaySdk.PAGE_VIP_TERMS,
            getColor(R.color.pay_agree_pop_btn)
        )
        val subscribeLink = ClickableSpanLink(
            PaySdk.PAGE_VIP_SUBSCRIBE,
            getColor(R.color.pay_agree_pop_btn)
        )
        text.setSpan(
            termsLink,
            prefix.length,
            prefix.length + termsText.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        // Example for a subscription: with a prefix of 8 and terms of 4, the separator sits at 12
        // and the subscribe span starts at 13.
        text.setSpan(
            subscribeLink,
            prefix.length + termsText.length + middle.length,
            prefix.length + termsText.length + middle.length + subscribeText.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        return text
    }

    /**
     * The flags say which channels have skus: 1 (Alipay), 0 (WeChat), 5 and 7. The order of
     * precedence is 7, then 5, then Alipay with WeChat, then WeChat, then Alipay. fillSku assigns
     * mode only after calling this, so mode here still holds the previous call's value, which is 0
     * on the first call.
     */
    private fun updateCouponVisibility(hasAlipay: Boolean, hasWechat: Boolean, hasChannel5: Boolean, hasChannel7: Boolean) {
        // In coupon mode, visibility of the two tabs follows which channels have skus, and a
        // channel is always chosen unless none has any.
        if (mode == 2) {
            if (hasChannel7) {
                couponBinding?.wechat?.visibility = View.GONE
                couponBinding?.alipay?.visibility = View.GONE
                selectTab(7)
            } else if (hasChannel5) {
                couponBinding?.wechat?.visibility = View.GONE
                couponBinding?.alipay?.visibility = View.GONE
                selectTab(5)
            } else if (hasAlipay && hasWechat) {
                couponBinding?.wechat?.visibility = View.VISIBLE
                couponBinding?.alipay?.visibility = View.VISIBLE
                // With both channels available in coupon mode, the WeChat tab starts selected. The
                // list mode below starts on Alipay instead.
                selectTab(0)
            } else if (hasWechat) {
                couponBinding?.wechat?.visibility = View.VISIBLE
                couponBinding?.alipay?.visibility = View.GONE
                selectTab(0)
            } else if (hasAlipay) {
                couponBinding?.wechat?.visibility = View.GONE
                couponBinding?.alipay?.visibility = View.VISIBLE
                selectTab(1)
            } else {
                couponBinding?.wechat?.visibility = View.GONE
                couponBinding?.alipay?.visibility = View.GONE
            }
        } else {
            // List mode only picks the channel; the coupon views, if they exist, are not shown or
            // hidden here. With no channel at all, selectedChannel keeps its previous value.
            if (hasChannel7) {
                selectTab(7)
            } else if (hasChannel5) {
                selectTab(5)
            } else if (hasAlipay && hasWechat) {
                selectTab(1)
            } else if (hasWechat) {
                selectTab(0)
            } else if (hasAlipay) {
                selectTab(1)
            }
        }
    }

    private fun fillSku(skus: List<Sku>) {
        Logger.d("fillSku:${skus.size}")
        val usdtPricesMutableList = mutableListOf<Sku>()
        val ZSFBPricesMutableList = mutableListOf<Sku>()
        val wxPricesMutableList = mutableListOf<Sku>()
        val zfbPricesMutableList = mutableListOf<Sku>()

        // Skus on any channel other than 0, 1, 5 or 7 are dropped.
        skus.forEach {
            when (it.channel) {
                1 -> zfbPricesMutableList.add(it)

                0 -> wxPricesMutableList.add(it)

                5 -> usdtPricesMutableList.add(it)

                7 -> ZSFBPricesMutableList.add(it)
            }
        }

        val isLimitedAiScan = FeatureGate.isLimitedAiScan()
        // Channel 7 wins only when the limited AI-scan gate and the type-7 membership check both
        // pass and it has skus. Only this branch calls PaySdk.showPayTip(false).
        if (isLimitedAiScan && MembershipChecker.isType7Enabled() && ZSFBPricesMutableList.isNotEmpty()) {
            skuList.clear()
            skuList.addAll(ZSFBPricesMutableList)
            selectedChannel = 7
            updateCouponVisibility(false, false, false, true)
            PaySdk.showPayTip(false)
        } else if (FeatureGate.isAiScanAvailable() && MembershipChecker.isType5Enabled() && usdtPricesMutableList.isNotEmpty()) {
            skuList.clear()
            skuList.addAll(usdtPricesMutableList)
            updateCouponVisibility(false, false, true, false)
            selectedChannel = 5
        } else {
            // The fallback list puts the channel 1 skus before the channel 0 ones, and
            // updateSkuList later filters it to the selected channel.
            skuList.clear()
            skuList.addAll(zfbPricesMutableList)
            skuList.addAll(wxPricesMutableList)
            updateCouponVisibility(
                zfbPricesMutableList.isNotEmpty(),
                wxPricesMutableList.isNotEmpty(),
                false,
                false
            )
        }

        // True only for a list of exactly two entries with equal skuId. Example: [A at 30, A at
        // 50] qualifies, while [A, B] or three entries do not.
        fun isTwoSameSku(list: List<Sku>): Boolean {
            return list.size == 2 && list[0].skuId == list[1].skuId
        }
        val useCouponStyle = when {
            selectedChannel == 7 -> isTwoSameSku(skuList)
            selectedChannel == 5 -> isTwoSameSku(skuList)
            // When both channels have skus, each of their lists must be such a pair for the coupon
            // style to be used.
            wxPricesMutableList.isNotEmpty() && zfbPricesMutableList.isNotEmpty() -> isTwoSameSku(wxPricesMutableList) && isTwoSameSku(zfbPricesMutableList)
            wxPricesMutableList.isNotEmpty() -> isTwoSameSku(wxPricesMutableList)
            zfbPricesMutableList.isNotEmpty() -> isTwoSameSku(zfbPricesMutableList)
            else -> false
        }
        // Coupon style gives mode 2, and anything else gives mode 1, including an empty sku set.
        mode = if (useCouponStyle) 2 else 1
        // The coupon row is inflated once; a later fill finds it in place.
        if (mode == 2 && couponBinding == null) {
            initCouponStyle()
        }

        // Redraws with the mode and channel just chosen, so a new sku list always ends with a
        // fresh button and agreement line.
        updateSkuList()
    }

    private fun initCouponStyle() {
        // The item list is hidden for good once the coupon row appears, even if a later fill sets
        // mode back to 1.
        binding.recyclerView.visibility = View.GONE
        // A ViewStub can be inflated only once, which is why fillSku calls this only while
        // couponBinding is null.
        couponBinding = CouponLayoutBinding.bind(binding.couponStub.inflate())
        // This fill's updateCouponVisibility ran before the row existed: offer only the channels of its skus.
        couponBinding?.alipay?.visibility = if (skuList.any { it.channel == 1 }) View.VISIBLE else View.GONE
        couponBinding?.wechat?.visibility = if (skuList.any { it.channel == 0 }) View.VISIBLE else View.GONE
        couponBinding?.alipay?.setOnClickListener {
            selectTab(1)
            updateSkuList()
        }
        couponBinding?.wechat?.setOnClickListener {
            selectTab(0)
            updateSkuList()
        }
        // Starting checked makes getSelectedSku pick the cheaper of the two skus. Toggling the box
        // redraws the price for the other one.
        couponBinding?.checkbox?.isChecked = true
        couponBinding?.checkbox?.setOnCheckedChangeListener { _, _ -> refreshPriceUi() }

        // The first time the coupon row is shown, the current time is stored and the countdown
        // starts from it.
        val firstOpenPayCouponTime = AppSettings.firstOpenPayCouponTime.let { time ->
            if (time <= 0) {
                System.currentTimeMillis().also { AppSettings.firstOpenPayCouponTime = it }
            } else {
                time
            }
        }

        // The countdown runs 48 hours from the stored time. Example: stored 10 hours ago leaves 38
        // hours. A stored time in the future (diff below zero) or an expired window restarts it at
        // 48 hours from now.
        val totalTime = TimeUnit.HOURS.toMillis(48)
        val diffTime = System.currentTimeMillis() - firstOpenPayCouponTime
        var resTime = totalTime - diffTime
        if (diffTime < 0 || resTime <= 0) {
            AppSettings.firstOpenPayCouponTime = System.currentTimeMillis()
            resTime = totalTime
        }
        val couponCountDown = couponBinding
        // Ticks every 1000 ms. Each tick value is split into day, hour, minute and second for the
        // four two-digit fields. Nothing is done when the countdown ends.
        CountDownManager.start(this, resTime, 1000, {
            val time = it.toDayHourMinuteSecond()
            couponCountDown?.dayText?.text = time[0].twoDigitString()
            couponCountDown?.hourText?.text = time[1].twoDigitString()
            couponCountDown?.minuteText?.text = time[2].twoDigitString()
            couponCountDown?.secondText?.text = time[3].twoDigitString()
        }, {
        })
    }

    private fun initData() {
        // The checkbox starts from the stored vipAutoCheck setting, and each FlowKey notification
        // resets it to that setting again.
        binding.agreeCheckBox.isChecked = AppSettings.vipAutoCheck
        Data.loadConfig()
        subscribe(FlowKey, sticky = true) {
            binding.agreeCheckBox.isChecked = AppSettings.vipAutoCheck
        }
        // The agreement line is drawn for the no-sku case first, so it has text before any sku
        // arrives.
        refreshAgreement(null)
        loadSkus()
        lifecycleScope.launch {
            // collectLatest refills the page with every list the repository publishes, including
            // the one requestSkus(0L) below asks for.
            SkuRepository.getInstance().skus.collectLatest {
                Logger.d("collectLatest sku")
                fillSku(it)
            }
        }
        SkuRepository.getInstance().requestSkus(0L)
        lifecycleScope.launch {
            PaySdk.refreshVipState()
        }
    }

    class ImageBannerAdapter(
        private val activity: Activity,
        private val bannerItems: List<Int>
    ) :
        BannerImageAdapter<Int>(bannerItems) {
        override fun onBindView(
            holder: BannerImageHolder,
            data: Int,
            position: Int,
            size: Int
        ) {
            // Each slide shows its drawable resource cropped to fill the banner.
            holder.imageView.scaleType = ImageView.ScaleType.CENTER_CROP
            holder.imageView.setImageResource(data)
        }
    }

    class CommentBannerAdapter(
        private val activity: Activity,
        private val comments: List<VipActivity.Comment>
    ) :
        BannerAdapter<VipActivity.Comment, BaseViewHolderWithBinding<CommentItemBinding>>(comments) {

        override fun onCreateHolder(
            parent: ViewGroup,
            viewType: Int
        ): BaseViewHolderWithBinding<CommentItemBinding> {
            val binding = CommentItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return BaseViewHolderWithBinding(binding)
        }

        override fun onBindView(
            holder: BaseViewHolderWithBinding<CommentItemBinding>,
            data: VipActivity.Comment,
            position: Int,
            size: Int
        ) {
            val binding = holder.binding
            binding.avatar.apply {
                // The avatar is looked up by name from the slide position, so the comment at
                // position 2 uses drawable comment_avatar2.
                setImageResource(
                    context.resources.getIdentifier(
                        "comment_avatar$position",
                        "drawable",
                        context.packageName
                    )
                )
            }
            binding.name.text = data.name
            binding.content.text = data.desc
        }
    }

    class FeatureListAdapter(private val context: Context) :
        RecyclerView.Adapter<BaseViewHolderWithBinding<FeatureItemBinding>>() {
        /**
         * Row 0 of the table is a header, so these items appear at positions 1 to 9.
         */
        private val featureItems = listOf(
            R.string.ocr_word_title,
            R.string.ocr_pdf_title,
            R.string.ocr_excel_title,
            R.string.ocr_card_title,
            R.string.title_more_0,
            R.string.ocr_ar_title,
            R.string.image_recognition_title,
            R.string.ocr_count_title,
            R.string.title_more_1,
        )

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): BaseViewHolderWithBinding<FeatureItemBinding> {
            val binding = FeatureItemBinding.inflate(
                LayoutInflater.from(context),
                parent,
                false
            )
            return BaseViewHolderWithBinding(binding)
        }

        override fun onBindViewHolder(holder: BaseViewHolderWithBinding<FeatureItemBinding>, position: Int) {
            // The header row shows the two column labels instead of the yes and no icons. Every
            // view it changes is set back in the other branch, because holders are recycled
            // between rows.
            if (position == 0) {
                holder.binding.root.setBackgroundResource(R.drawable.bg_feature_item_header)
                holder.binding.yes.visibility = View.INVISIBLE
                holder.binding.no.visibility = View.INVISIBLE
                holder.binding.column2.visibility = View.VISIBLE
                holder.binding.column3.visibility = View.VISIBLE
                holder.binding.title.text = "功能"
                holder.binding.title.setTypeface(Typeface.DEFAULT_BOLD)
            } else {
                holder.binding.title.setTypeface(Typeface.DEFAULT)
                holder.binding.title.text = context.getString(featureItems[position - 1])
                holder.binding.column2.visibility = View.INVISIBLE
                holder.binding.yes.visibility = View.VISIBLE
                holder.binding.column3.visibility = View.INVISIBLE
                holder.binding.no.visibility = View.VISIBLE
                // The last row (position 9 with nine items) gets a footer background by parity, so
                // 9 gives the white footer. Other rows alternate: odd rows are transparent, and
                // even rows use #F6F6F6.
                if (position == featureItems.size) {
                    if (position % 2 == 0) {
                        holder.binding.root.setBackgroundResource(R.drawable.bg_feature_item_solid_footer)
                    } else {
                        holder.binding.root.setBackgroundResource(R.drawable.bg_feature_item_white_footer)
                    }
                } else {
                    if (position % 2 == 1) {
                        holder.binding.root.setBackgroundColor(0)
                    } else {
                        holder.binding.root.setBackgroundColor(Color.parseColor("#F6F6F6"))
                    }
                }
            }
        }

        /**
         * One more than the items, to make room for the header row.
         */
        override fun getItemCount(): Int = featureItems.size + 1
    }

    inner class SpacingDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect, view: View,
            parent: RecyclerView, state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            // Every item gets spacing on both sides, so neighbouring items end up 2 × spacing
            // apart.
            outRect.right = spacing
            outRect.left = spacing
        }
    }

    inner class PayItemHolder(val binding: PayItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    inner class PayAdapter : RecyclerView.Adapter<PayItemHolder>() {
        /**
         * Kept when setSkus replaces the list, so the same index stays selected after a refill. If
         * the new list is shorter, getSelectedSku returns null.
         */
        private var selectedPosition = 0
        private val skus = mutableListOf<Sku>()

        fun setSkus(skus: List<Sku>) {
            this.skus.clear()
            this.skus.addAll(skus)
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PayItemHolder {
            val binding = PayItemBinding.inflate(
                LayoutInflater.from(this@VipIIIActivity),
                parent,
                false
            )
            return PayItemHolder(binding)
        }

        override fun onBindViewHolder(holder: PayItemHolder, position: Int) {
            val sku = skus[position]
            val binding = holder.binding
            // A sku with no badge of its own shows the new-user tag only on row 0. The other rows
            // hide the tag, so a recycled view never keeps a stale label.
            binding.root.isSelected = selectedPosition == position
            val tag = sku.skuBadge
            if (tag.isEmpty()) {
                if (position == 0) {
                    binding.newTag.text = getString(R.string.pay_sdk_new_user)
                }
                binding.newTag.visibility = if (position == 0) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            } else {
                binding.newTag.text = tag
                binding.newTag.visibility = View.VISIBLE
            }

            binding.price1.text = sku.name

            val priceText = SpanUtils()
                .append("￥")
                .setFontSize(15, true)
                .append(formatPrice(sku.effectiveAmount))
                .create()
            binding.price.text = priceText

            // Row 0 shows a countdown of 10 hours from AppSettings.firstOpenTime. Example: opened
            // 4 hours ago leaves 6 hours. Other rows, or row 0 after that window, show the sku
            // description at once.
            val timeout = TimeUnit.HOURS.toMillis(10)
            val time = timeout - (System.currentTimeMillis() - AppSettings.firstOpenTime)
            if (position == 0 && time > 0) {
                val activity = this@VipIIIActivity
                // Each tick recomputes the time left from the clock instead of using the tick
                // value. At zero or below, the description replaces the countdown text.
                CountDownManager.start(activity, time, 1000, {
                    val timeout2 = TimeUnit.HOURS.toMillis(10)
                    val time2 =
                        timeout2 - (System.currentTimeMillis() - AppSettings.firstOpenTime)
                    formatCountdown(binding.price3, time2)
                    if (time2 <= 0) {
                        binding.price3.text = sku.skuDescription
                        if (sku.remark.isNullOrEmpty()) {
                            binding.price3.paintFlags =
                                binding.price3.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                        } else {
                            binding.price3.paintFlags =
                                binding.price3.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                        }
                    }
                }, {
                })
            } else {
                binding.price3.text = sku.skuDescription
                // The strike-through is set or cleared in both cases, because recycled holders
                // keep their paint flags. An empty remark strikes the text, and a remark clears
                // the strike.
                if (sku.remark.isNullOrEmpty()) {
                    binding.price3.paintFlags =
                        binding.price3.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                } else {
                    binding.price3.paintFlags =
                        binding.price3.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                }
            }
            holder.itemView.setOnClickListener {
                // adapterPosition gives the row's current place. The whole list is rebound to move
                // the selected state, then the button and agreement follow the newly chosen sku.
                selectedPosition = holder.adapterPosition
                notifyDataSetChanged()
                refreshPriceUi()
            }
        }

        override fun getItemCount(): Int = skus.size

        fun getSelectedSku(): Sku? {
            return skus.getOrNull(selectedPosition)
        }
    }

}
