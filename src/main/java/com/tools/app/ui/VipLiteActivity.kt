/*
 * Shows a lighter membership purchase screen: it loads SKUs from SkuRepository, sorts them by type
 * into the plan list, lets the user pick a plan and, where offered, a pay channel, then runs
 * login, agreement and payment in that order. onSkusLoaded builds skuList, refreshSkuList filters
 * it by selectedPayChannel into PlanAdapter, and updatePriceUi redraws the price line and
 * agreement text for the adapter's selected SKU. A tap on a plan's price both selects it and
 * starts onPayClick. The callback stored by start lives in the companion, runs at most once after
 * a successful payment or account restore, and is cleared then or in onDestroy.
 */
package com.tools.app.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.viewbinding.ActivityVip2Binding
import app.viewbinding.ItemVipPlanBinding
import com.`fun`.report.sdk.FunReportSdk
import com.hnmg.scanner.dog.R
import com.tools.app.App
import com.tools.app.base.AppSettings
import com.tools.app.base.BaseActivity
import com.tools.app.base.BaseViewHolderWithBinding
import com.tools.app.common.*
import com.tools.app.flowbus.subscribe
import com.tools.app.repository.SkuRepository
import com.tools.app.utils.SpanUtils
import com.tools.pay.PaySdk
import com.tools.pay.platform.checkHuaweiPay
import com.tools.pay.ui.PayBannerFragment
import com.tools.pay.ui.VipAccountDialog
import dialog.AgreementDialog
import model.Sku
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class VipLiteActivity : BaseActivity() {
    companion object {
        /**
         * Held statically so it is still reachable from the activity instance that start launches;
         * it is null again after it runs or the activity is destroyed.
         */
        private var pendingCallback: (() -> Unit)? = null
        fun setPendingCallback(callback: (() -> Unit)?) {
            pendingCallback = callback
        }
        /**
         * from is lowercased before it is stored, so a caller passing "Start" still triggers the
         * openMain branch in closeWithResult. A non-Activity context needs FLAG_ACTIVITY_NEW_TASK,
         * because Android refuses to start an activity outside a task without it.
         */
        fun start(context: Context, from: String, callback: (() -> Unit)?) {
            setPendingCallback(callback)
            val intent = Intent(context, VipLiteActivity::class.java)
            intent.putExtra("from", from.lowercase())
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
    private val binding by lazy {
        ActivityVip2Binding.inflate(layoutInflater)
    }
    private val fromParam by lazy { intent.getStringExtra("from") ?: "" }
    private val adapter = PlanAdapter()
    /**
     * -1 means no filtering by channel; 0 and 1 are compared directly with sku.type in
     * refreshSkuList, so they pick the type 0 or type 1 renewal SKUs.
     */
    private var selectedPayChannel = -1
    /**
     * Unfiltered plan list from the last SKU load; refreshSkuList derives the shown list from it.
     */
    private val skuList = mutableListOf<Sku>()
    /**
     * Keyed by sku.period and read in onBindViewHolder for recurring plans; a period with no entry
     * shows an empty prefix.
     */
    private val periodPrefixes = mutableMapOf<Int, String>()
    /**
     * Tracks the banner page, kept in step with both auto-advance and user swipes.
     */
    private var bannerIndex = 0
    override fun isTransparentStatusBar(): Boolean {
        return true
    }
    override fun isLightStatusBar(): Boolean {
        return true
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        // FLAG_SECURE makes Android keep the window out of screenshots and non-secure displays; it
        // is added only while App.instance.uiReady is false.
        if (!App.instance.uiReady) {
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
        window.navigationBarColor = Color.WHITE
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initView()
        // The prefixes must be filled before loadSkus, since binding plan rows reads them.
        periodPrefixes[5] = getString(R.string.pay_prefix_week)
        periodPrefixes[2] = getString(R.string.pay_prefix_month)
        periodPrefixes[1] = getString(R.string.pay_prefix_season)
        periodPrefixes[0] = getString(R.string.pay_prefix_year)
        loadSkus()

        // On each VipStateBus event the checkbox is overwritten with Data.isPurchased(), replacing
        // whatever the user had ticked.
        subscribe(VipStateBus, sticky = true) {
            binding.checkbox.isChecked = Data.isPurchased()
        }
        FunReportSdk.o00oOO00().oO00ooOo00("d_y", mapOf("from" to fromParam))
        // The "is_ibu_user" key is passed at most once per install, because
        // AppSettings.hasReportIbu is set before the call.
        if (FeatureGate.isProUnlocked()) {
            if (!AppSettings.hasReportIbu) {
                AppSettings.hasReportIbu = true
                FunReportSdk.o00oOO00().oOoO0ooO("is_ibu_user")
            }
        }
    }
    override fun onDestroy() {
        pendingCallback = null
        super.onDestroy()
    }
    override fun onBackPressed() {
        closeWithResult()
    }
    private fun getSelectedSku(): Sku? = adapter.getSelectedSku()
    /**
     * Sorts SKUs by type: 5 and 7 go to the first two groups, 0 and 1 to the renewal groups, and
     * any other type is dropped from the second branch.
     */
    private fun onSkusLoaded(skus: List<Sku>) {
        binding.loading.visibility = View.GONE
        binding.checkbox.visibility = View.VISIBLE
        val wxSkus = mutableListOf<Sku>()
        val zfbSkus = mutableListOf<Sku>()
        val wxRenewalSkus = mutableListOf<Sku>()
        val zfbRenewalSkus = mutableListOf<Sku>()
        skus.forEach { sku ->
            when (sku.type) {
                5 -> wxSkus.add(sku)
                7 -> zfbSkus.add(sku)
                0 -> wxRenewalSkus.add(sku)
                1 -> zfbRenewalSkus.add(sku)
            }
        }
        // With AI scan available and type 5 SKUs present, those come first and other SKUs fill
        // only periods they lack. Example: type 5 periods {2, 0}; a type 1 SKU of period 5 is
        // added, a type 0 SKU of period 2 is not. The channel is reset to -1, so nothing is
        // filtered.
        if (FeatureGate.isAiScanAvailable() && wxSkus.isNotEmpty()) {
            skuList.clear()
            skuList.addAll(wxSkus)
            val wxPeriods = wxSkus.map { it.period }
            skuList.addAll(skus.filter { it.type != 5 && !wxPeriods.contains(it.period) })
            selectedPayChannel = -1
        } else {
            skuList.clear()
            skuList.addAll(zfbRenewalSkus)
            skuList.addAll(wxRenewalSkus)
            updatePayChannelVisibility(zfbRenewalSkus.isNotEmpty(), wxRenewalSkus.isNotEmpty())
        }
        refreshSkuList()
    }
    private fun initView() {
        // Draws the default agreement text with no SKU until a plan is selected.
        binding.checkbox.text = buildCheckTip(null).create()
        binding.backButton.setOnClickListener(::onBackClick)
        binding.accountButton.setOnClickListener(::onAccountClick)
        binding.planList.layoutManager = LinearLayoutManager(this)
        binding.planList.adapter = adapter
        binding.alipay.setRoundedCornersDp(5f)
        binding.alipay.setOnClickListener(::onAlipayClick)
        binding.wechat.setRoundedCornersDp(5f)
        binding.wechat.setOnClickListener(::onWechatClick)
        binding.banner.adapter = VipActivity.BannerPagerAdapter(this, object : PayBannerFragment.OnFinishListener {
            override fun onFinish() {
                // Four pages, matching the four indicators; from page 3 the next finish wraps to
                // page 0.
                bannerIndex = (bannerIndex + 1) % 4
                binding.banner.currentItem = bannerIndex
            }
        })
        val indicators =
            listOf(binding.indicator0, binding.indicator1, binding.indicator2, binding.indicator3)
        binding.banner.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Syncs with swipes so the next auto-advance continues from the page the user
                // chose.
                bannerIndex = position
                indicators.forEachIndexed { index, view ->
                    view.isSelected = index == bannerIndex
                }
            }
        })
    }
    private fun onBackClick(view: View) {
        closeWithResult()
    }
    private fun onAccountClick(view: View) {
        // A successful account lookup is treated like a payment: the pending callback runs once
        // and the screen closes.
        val accountDialog = VipAccountDialog(this) { success ->
            if (success) {
                showToastRes(R.string.pay_sdk_welcome_vip)
                pendingCallback?.invoke()
                pendingCallback = null
                closeWithResult()
            } else {
                showToastRes(R.string.pay_sdk_failed_to_find_account)
            }
        }
        accountDialog.show()
    }
    private fun onAlipayClick(view: View) {
        selectPayChannel(1)
        refreshSkuList()
    }
    private fun onWechatClick(view: View) {
        selectPayChannel(0)
        refreshSkuList()
    }

    /**
     * The event key is passed before the login check, so it is sent even if login is abandoned.
     */
    private fun onPayClick() {
        FunReportSdk.o00oOO00().oO00ooOo00("d_y_b", mapOf("from" to fromParam))
        if (PaySdk.isLoggedIn()) {
            preparePay()
        } else {
            // After login the checkbox is ticked, so preparePay skips the agreement dialog.
            UIHelper.requireLogin(this) {
                binding.checkbox.isChecked = true
                preparePay()
            }
        }
    }
    private fun closeWithResult() {
        // When opened with from "start", main is opened before this screen finishes, so the user
        // doesn't return to nothing.
        if ("start" == fromParam) {
            openMain()
        }
        finish()
    }
    /**
     * Only updates state and button selection; callers call refreshSkuList to apply the filter.
     */
    private fun selectPayChannel(channel: Int) {
        selectedPayChannel = channel
        binding.alipay.isSelected = selectedPayChannel == 1
        binding.wechat.isSelected = selectedPayChannel == 0
    }
    private fun preparePay() {
        // An unticked checkbox routes through AgreementDialog, whose confirm ticks the box and
        // continues to startPay.
        if (!binding.checkbox.isChecked) {
            AgreementDialog(this) {
                binding.checkbox.isChecked = true
                startPay()
            }.apply {
                setContent(buildAgreementText())
                show()
            }
        } else {
            startPay()
        }
    }
    private fun startPay() {
        // No selected SKU, for example an empty list, ends the flow silently.
        val sku = getSelectedSku() ?: return
        // Type 5 SKUs need PaySdk.checkHuaweiPay to succeed first; a failed check stops without
        // any message here.
        if (sku.type == 5) {
            PaySdk.checkHuaweiPay(this, true) { result ->
                if (result.isSuccess) {
                    doPay(sku)
                }
            }
        } else doPay(sku)
    }
    private fun doPay(sku: Sku) {
        // The paySuccess lambda receives the SKU that was paid, which is what reportPaySuccess
        // uses.
        PaySdk.pay(this, sku, paySuccess = { s ->
            showToastRes(R.string.pay_sdk_pay_success)
            reportPaySuccess(s)
            pendingCallback?.invoke()
            pendingCallback = null
            closeWithResult()
        })
    }

    /**
     * Each key is sent plain and, for type 0 or 1, again with a wx_ or zfb_ prefix. Example: type
     * 0, period 2 sends z_f, wx_z_f, y_z_f and wx_y_z_f; types 5 and 7 send only the plain keys.
     */
    private fun reportPaySuccess(sku: Sku) {
        FunReportSdk.o00oOO00().oOoO0ooO("vip_sub_suc")
        if (fromParam.isNotEmpty()) {
            FunReportSdk.o00oOO00().oOoO0ooO("vip_sub_suc_$fromParam")
        }
        val wx = sku.type == 0
        val zfb = sku.type == 1
        val period = sku.period
        fun rep(base: String) {
            FunReportSdk.o00oOO00().oOoO0ooO(base)
            if (wx) FunReportSdk.o00oOO00().oOoO0ooO("wx_$base")
            if (zfb) FunReportSdk.o00oOO00().oOoO0ooO("zfb_$base")
        }
        rep("z_f")
        if (period == 5) {
            rep("z_z_f")
        }
        if (period == 2) {
            rep("y_z_f")
        }
        if (period == 1) {
            rep("j_z_f")
        }
        if (period == 0) {
            rep("n_z_f")
        }
        if (period == 4) {
            rep("zs_z_f")
        }
    }

    private fun refreshSkuList() {
        // With channel 1, only type 1 SKUs are shown; with -1 the whole skuList is passed.
        val renewList = if (selectedPayChannel != -1) skuList.filter { it.type == selectedPayChannel }
            .toMutableList() else skuList
        adapter.submitList(renewList)
        // The adapter must receive the list first, because updatePriceUi reads its selected SKU.
        updatePriceUi()
    }
    private fun buildAgreementText(): SpannableStringBuilder {
        val prefix = getString(R.string.vip_agree_pop_subtitle)
        val vipTerms = getString(R.string.vip_terms)
        val sku = getSelectedSku()
        // Uses renewType == 2, while buildCheckTip decides by isRecurring.
        val showVip = sku != null && sku.renewType == 2
        val concat = if (showVip) "和" else ""
        val vipSubscribe = if (showVip) getString(R.string.vip_subscribe) else ""
        val builder = SpannableStringBuilder("$prefix$vipTerms$concat$vipSubscribe")
        val spanColorTerms = ClickableSpanLink(PaySdk.PAGE_VIP_TERMS, getColor(R.color.pay_agree_pop_btn))
        val spanColorVipSubscribe = ClickableSpanLink(PaySdk.PAGE_VIP_SUBSCRIBE, getColor(R.color.pay_agree_pop_btn))
        // Span offsets follow the concatenation. Example: prefix length 10, terms 4, concat 1,
        // subscribe 4 gives [10,14) and [15,19); when both trailing parts are empty, the second
        // span starts and ends at the text's end.
        builder.setSpan(
            spanColorTerms,
            prefix.length,
            (prefix.length + vipTerms.length),
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        builder.setSpan(
            spanColorVipSubscribe,
            (prefix.length + vipTerms.length + concat.length),
            (prefix.length + vipTerms.length + concat.length + vipSubscribe.length),
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        return builder
    }
    private fun buildCheckTip(sku: Sku?): SpanUtils {
        // A recurring SKU swaps the linked documents from the user agreement and privacy policy to
        // the VIP terms and subscription agreement.
        val showVip = sku != null && sku.isRecurring
        return SpanUtils.with(binding.checkbox)
            .append(getString(R.string.vip_check_tip_part1))
            .append(getString(if (showVip) R.string.vip_terms else R.string.user_agreement))
            .setClickSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    if (showVip) {
                        openVipAgreement(this@VipLiteActivity)
                    } else {
                        openTerms(this@VipLiteActivity)
                    }
                }
            })
            .append(getString(R.string.vip_check_tip_part2))
            .append(getString(if (showVip) R.string.vip_subscribe else R.string.privacy_policy))
            .setClickSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    if (showVip) {
                        openRenewalAgreement(this@VipLiteActivity)
                    } else {
                        openPrivacy(this@VipLiteActivity)
                    }
                }
            })
    }
    private fun updatePriceUi() {
        val sku = getSelectedSku() ?: return
        var price = ""
        // Recurring plans show effectivePayAmount and one-time plans effectiveAmount. Example
        // trial: trialDays 3, formatted trial price 1, pay amount 15 gives "3天¥1，然后¥15/" plus
        // periodUnitText; an empty trial price shows "试用" instead.
        if (sku.isRecurring) {
            price = formatPrice(sku.effectivePayAmount)
            if (sku.isTrial) {
                binding.payImage.setImageResource(R.drawable.trial_now)
                val trialPrice = sku.price.formatPrice()
                binding.priceText.text = if (trialPrice.isNotEmpty()) {
                    "${sku.trialDays}天¥${trialPrice}，然后¥${price}/${sku.periodUnitText}"
                } else {
                    "${sku.trialDays}天试用，然后¥${price}/${sku.periodUnitText}"
                }
            } else {
                binding.payImage.setImageResource(R.drawable.get_now)
                binding.priceText.text = "¥${price}/${sku.periodUnitText}"
            }
        } else {
            price = formatPrice(sku.effectiveAmount)
            binding.payImage.setImageResource(R.drawable.get_now)
            binding.priceText.text = "¥${price}/${sku.periodUnitText}"
        }
        val checkTip = buildCheckTip(sku)
        // Recurring plans append the charge amount and period to the agreement sentence.
        if (sku.isRecurring) {
            checkTip.append(getString(R.string.vip_check_tip_part3)).append(formatPrice(sku.effectivePayAmount))
                .append(getString(R.string.vip_check_tip_part4)).append(sku.periodUnitText)
                .append(getString(R.string.vip_check_tip_part5))
        }
        binding.checkbox.text = checkTip.create()
    }
    /**
     * Both buttons show only when both channels exist, with channel 1 preselected; with one
     * channel they are hidden and that channel is chosen; with none the channel keeps its earlier
     * value.
     */
    private fun updatePayChannelVisibility(hasAlipay: Boolean, hasWechat: Boolean) {
        if (hasAlipay && hasWechat) {
            binding.wechat.visibility = View.VISIBLE
            binding.alipay.visibility = View.VISIBLE
            selectPayChannel(1)
        } else if (hasWechat) {
            binding.wechat.visibility = View.GONE
            binding.alipay.visibility = View.GONE
            selectPayChannel(0)
        } else if (hasAlipay) {
            binding.wechat.visibility = View.GONE
            binding.alipay.visibility = View.GONE
            selectPayChannel(1)
        } else {
            binding.wechat.visibility = View.GONE
            binding.alipay.visibility = View.GONE
        }
    }
    private fun loadSkus() {
        // Each emission of skus rebuilds the list through onSkusLoaded; the collector stops with
        // the activity's lifecycle.
        lifecycleScope.launch {
            SkuRepository.getInstance().skus.collectLatest { skus ->
                onSkusLoaded(skus)
            }
        }
        SkuRepository.getInstance().requestSkus(0L)
    }
    inner class PlanAdapter : RecyclerView.Adapter<BaseViewHolderWithBinding<ItemVipPlanBinding>>() {
        private val items = mutableListOf<Sku>()
        /**
         * Index into items, defaulting to 0; it may be out of range when items is empty, which
         * getSelectedSku turns into null.
         */
        private var selectedPosition = 0
        fun submitList(value: List<Sku>) {
            items.clear()
            items.addAll(value)
            // The first SKU flagged isSelected becomes the selection, otherwise the first row.
            val index = value.indexOfFirst { it.isSelected }
            selectedPosition = if (index >= 0) index else 0
            notifyDataSetChanged()
        }
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolderWithBinding<ItemVipPlanBinding> {
            val binding = ItemVipPlanBinding.inflate(layoutInflater, parent, false)
            return BaseViewHolderWithBinding(binding)
        }
        override fun onBindViewHolder(holder: BaseViewHolderWithBinding<ItemVipPlanBinding>, position: Int) {
            val sku = items[position]
            val binding = holder.binding
            binding.root.isSelected = selectedPosition == position
            // The badge shows only on the first row, with "new user" text when skuDesc is empty.
            binding.badge.visibility = if (position == 0) View.VISIBLE else View.GONE
            binding.badge.text = sku.skuDesc.ifEmpty { getString(R.string.badge_new_user) }
            if (sku.isTrial) {
                binding.price.text = getString(R.string.pay_prefix_trial, sku.trialDays)
            } else {
                // Recurring plans lead with their period prefix, one-time plans with their title.
                binding.price.text = SpanUtils().append(if (sku.isRecurring) periodPrefixes[sku.period].orEmpty() else sku.title)
                    .setFontSize(30, false)
                    .append(yuanSign)
                    .append(formatPrice(if (sku.isRecurring) sku.effectivePayAmount else sku.effectiveAmount))
                    .create()
            }
            holder.binding.price.setOnClickListener {
                // If the holder is no longer bound, this is RecyclerView.NO_POSITION,
                // getSelectedSku returns null, and updatePriceUi and startPay return without
                // acting.
                selectedPosition = holder.bindingAdapterPosition
                notifyDataSetChanged()
                updatePriceUi()
                // Selecting a plan also starts the pay flow at once; there is no separate pay
                // button.
                onPayClick()
            }
        }
        override fun getItemCount(): Int = items.size
        fun getSelectedSku(): Sku? = items.getOrNull(selectedPosition)
    }
}
