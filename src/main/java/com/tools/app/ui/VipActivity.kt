/*
 * Shows the VIP purchase screen: a rotating banner, feature labels, user comments, SKU cards or a
 * coupon row, payment-channel buttons, an agreement checkbox and a pay button. SKUs flow from
 * SkuRepository into fillSku. fillSku picks a channel group with priority 7, then 5, then channels
 * 1 and 0 together, fills skuList and sets displayMode to 1 (horizontal card list) or 2 (coupon
 * row, inflated on demand). payChannel, skuList and displayMode are shared state read by
 * getSelectedSku, refreshSkuList and refreshPayButton, so fillSku sets them before the list and
 * button refresh. A pay tap runs pay, preparePay, startPay and performPay in that order, and a
 * successful payment runs the static successCallback before the page closes.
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
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import android.text.method.LinkMovementMethod
import com.`fun`.report.sdk.FunReportSdk
import com.google.gson.annotations.SerializedName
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
import com.tools.app.common.dpToPxInt
import com.tools.app.common.moneyText
import com.tools.app.common.formatPrice
import com.tools.app.common.effectiveAmount
import com.tools.app.common.gson
import com.tools.app.common.effectivePayAmount
import com.tools.app.common.periodUnitText
import com.tools.app.common.getScreenWidth
import com.tools.app.common.skuDescription
import com.tools.app.common.openMain
import com.tools.app.common.setRoundedCornersDp
import com.tools.app.common.showToastRes
import com.tools.app.flowbus.subscribe
import com.tools.app.repository.SkuRepository
import com.tools.app.utils.AssetReader
import com.tools.app.utils.Logger
import com.tools.app.utils.SpanUtils
import shape.GradientBuilder
import com.tools.pay.PaySdk
import com.tools.pay.platform.checkHuaweiLogin
import com.tools.pay.ui.PayBannerFragment
import com.tools.pay.ui.VipAccountDialog
import dialog.AgreementDialog
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import membership.MembershipChecker
import model.Sku
import viewbinding.ActivityVipBinding
import app.viewbinding.CommentItemBinding
import app.viewbinding.CouponLayoutBinding
import app.viewbinding.PayItemBinding

class VipActivity : BaseActivity() {
    companion object {
        /**
         * Held in the companion so launch can hand it to the new instance. onPaySuccess invokes it
         * and then clears it, and onDestroy also clears it.
         */
        var successCallback: (() -> Unit)? = null

        fun launch(
            context: Context,
            reportTag: String,
            callback: (() -> Unit)?
        ) {
            successCallback = callback
            context.startActivity(
                Intent(context, VipActivity::class.java).apply {
                    // Starting an Activity from a non-Activity context, such as the application,
                    // requires FLAG_ACTIVITY_NEW_TASK; without it startActivity throws.
                    if (context !is Activity) {
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    // Read back in onCreate. The value "start" makes exitPage open the main
                    // screen, and any non-empty tag adds a success event, e.g. tag "home" sends
                    // pay_home_s.
                    putExtra("report_tag", reportTag)
                }
            )
        }
    }

    override fun showTitleBar() = false

    override fun isLightStatusBar() = true

    /**
     * Read only in startPay: when true, PaySdk.checkHuaweiLogin must report success before
     * performPay runs.
     */
    private var needHuaweiCheck = false

    private lateinit var mBinding: ActivityVipBinding
    private var couponBinding: CouponLayoutBinding? = null

    /**
     * Four dots, one per banner page, filled in initView; updateIndicator marks only the dot at
     * currentPage as selected.
     */
    private lateinit var indicator: List<View>
    /**
     * Index of the shown banner page, 0 to 3; set by onPageSelected and advanced by the banner's
     * onFinish.
     */
    private var currentPage = 0
    /**
     * 0 until the first fillSku, then 1 for the card list or 2 for the coupon row; getSelectedSku
     * and refreshPayButton branch on it.
     */
    private var displayMode = 0
    /**
     * SKUs of the channel group chosen by the last fillSku; refreshSkuList and getSelectedSku
     * filter it by payChannel.
     */
    private val skuList = ArrayList<Sku>()

    // 0 微信，1 支付宝，5/7 其他渠道
    private var payChannel = -1
    private var reportTag = ""
    private val skuAdapter = SkuAdapter()
    /**
     * Rebuilt by preparePay each time the agreement dialog is about to be shown.
     */
    private var agreementText: SpannableStringBuilder? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityVipBinding.inflate(layoutInflater)
        if (!App.instance.uiReady) {
            // FLAG_SECURE blocks screenshots and screen recording of this window while
            // App.instance.uiReady is false.
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
        window.navigationBarColor = Color.WHITE
        setContentView(mBinding.root)

        // A missing extra becomes an empty tag, which turns off both the tag success event and the
        // return to the main screen in exitPage.
        reportTag = intent.getStringExtra("report_tag") ?: ""

        initView()
        initData()

        FunReportSdk.getInstance().onEvent("d_y")
        // is_ibu_user is sent only while the AppSettings flag is false; the flag is set before
        // reporting, so later runs skip the event.
        if (FeatureGate.isProUnlocked()) {
            if(!AppSettings.hasReportIbu){
                AppSettings.hasReportIbu = true
                FunReportSdk.getInstance().onEvent("is_ibu_user")
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the static callback so a closed page cannot trigger it later; the next launch sets
        // it again.
        successCallback = null
    }

    private fun initData() {
        // 根据 AppSettings 中存储的状态初始化协议勾选框
        mBinding.checkbox.setChecked(AppSettings.vipAutoCheck)
        Data.loadConfig()
        // The sticky subscription re-applies the stored vipAutoCheck value whenever a FlowKey
        // event is delivered, so the checkbox follows changes made elsewhere.
        subscribe(
            FlowKey,
            sticky = true,
        ) {
            mBinding.checkbox.setChecked(AppSettings.vipAutoCheck)
        }

        // Shows the non-subscription agreement text until a SKU is selected and refreshPayButton
        // replaces it.
        setAgreementText(null)
        // Order matters: loadSkus fills the page from the repository's current value at once, the
        // collector refills it on each emission, and requestSkus then asks for fresh data, which
        // arrives through that collector.
        loadSkus()
        lifecycleScope.launch {
            SkuRepository.getInstance().skus.collectLatest { fillSku(it) }
        }
        SkuRepository.getInstance().requestSkus(0L)
        // Runs in lifecycleScope, so it is cancelled if the page is destroyed first.
        lifecycleScope.launch { PaySdk.refreshVipState() }
    }

    /**
     * Only channels 0 and 1 have buttons, so selecting 5 or 7 leaves both unselected. The coupon
     * row's buttons are updated only after couponBinding exists.
     */
    private fun selectChannel(channel: Int) {
        payChannel = channel
        mBinding.alipay.setSelected(payChannel == 1)
        mBinding.wechat.setSelected(payChannel == 0)
        couponBinding?.alipay?.setSelected(payChannel == 1)
        couponBinding?.wechat?.setSelected(payChannel == 0)
    }

    /**
     * One entry of the comments.json asset; each tag is a "text-textColor-backgroundColor" string
     * that the adapter splits on '-'.
     */
    data class Comment(
        @SerializedName("name") val name: String = "",
        @SerializedName("desc") val desc: String = "",
        @SerializedName("tags") val tags: Array<String> = emptyArray(),
    )

    class CommentAdapter(context: Context) : RecyclerView.Adapter<BaseViewHolderWithBinding<CommentItemBinding>>() {

        /**
         * Parsed once when the adapter is built; a null result from gson becomes an empty list,
         * which leaves the list empty.
         */
        private val comments = gson.fromJson<List<Comment>>(
            AssetReader.readText(context, "comments.json"),
            ParameterizedTypeImpl(Comment::class.java)
        ) ?: emptyList()

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): BaseViewHolderWithBinding<CommentItemBinding> {
            val binding = CommentItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return BaseViewHolderWithBinding(binding)
        }

        override fun onBindViewHolder(
            holder: BaseViewHolderWithBinding<CommentItemBinding>,
            position: Int
        ) {
            val comment = comments[position]
            holder.binding.apply {
                // The avatar drawable is looked up by name from the row position, e.g. position 2
                // uses comment_avatar2; getIdentifier returns 0 when no drawable has that name.
                avatar.setImageResource(avatar.context.resources.getIdentifier("comment_avatar$position", "drawable", this.avatar.context.packageName))
                name.setText(comment.name)
                content.setText(comment.desc)
                when (comment.tags.size) {
                    1 -> {
                        tag0.visibility = View.VISIBLE
                        tag1.visibility = View.GONE
                        // Example: "Fast-#FF5722-#FFF3E0" gives the text "Fast", text color
                        // #FF5722 and a 16dp-rounded background of #FFF3E0.
                        comment.tags[0].split("-").let {
                            tag0.text = it[0]
                            tag0.setTextColor(Color.parseColor(it[1]))
                            tag0.background = GradientBuilder.builder()
                                .cornerRadius(16.dpToPxInt())
                                .solidColor(Color.parseColor(it[2]))
                                .build()
                        }
                    }

                    2 -> {
                        tag0.visibility = View.VISIBLE
                        tag1.visibility = View.VISIBLE
                        comment.tags[0].split("-").let {
                            tag0.text = it[0]
                            tag0.setTextColor(Color.parseColor(it[1]))
                            tag0.background = GradientBuilder.builder()
                                .cornerRadius(16.dpToPxInt())
                                .solidColor(Color.parseColor(it[2]))
                                .build()
                        }
                        comment.tags[1].split("-").let {
                            tag1.text = it[0]
                            tag1.setTextColor(Color.parseColor(it[1]))
                            tag1.background = GradientBuilder.builder()
                                .cornerRadius(16.dpToPxInt())
                                .solidColor(Color.parseColor(it[2]))
                                .build()
                        }
                    }

                    else -> {
                        // Both tag views are hidden when there are no tags and when there are more
                        // than two.
                        tag0.visibility = View.GONE
                        tag1.visibility = View.GONE
                    }
                }

                // The last row has no divider below it.
                divider.visibility = if (position == comments.size - 1) View.GONE else View.VISIBLE
            }
        }

        override fun getItemCount(): Int = comments.size
    }

    class BannerPagerAdapter(
        context: FragmentActivity,
        private val listener: PayBannerFragment.OnFinishListener?,
    ) : FragmentStateAdapter(context) {
        override fun createFragment(position: Int): Fragment {
            // FeatureGate.getBannerIndex maps each of the four pager positions to the banner that
            // PayBannerFragment shows; every fragment gets the same finish listener.
            return PayBannerFragment(FeatureGate.getBannerIndex(position), listener)
        }

        override fun getItemCount(): Int = 4
    }

    private fun updateIndicator() {
        for (i in indicator.indices) {
            indicator[i].setSelected(i == currentPage)
        }
    }

    /**
     * Picks which channel buttons to show and selects a channel, in this order: 7, then 5, then
     * channels 1 and 0 together, then 0 alone, then 1 alone. displayMode decides whether the
     * coupon row or the main row is changed. When no channel is available, both buttons are hidden
     * and payChannel keeps its old value.
     */
    private fun updateChannelViews(
        hasAlipay: Boolean,
        hasWechat: Boolean,
        hasChannel5: Boolean,
        hasChannel7: Boolean
    ) {
        if (displayMode == 2) {
            if (hasChannel7) {
                couponBinding?.wechat?.visibility = View.GONE
                couponBinding?.alipay?.visibility = View.GONE
                selectChannel(7)
            } else if (hasChannel5) {
                couponBinding?.wechat?.visibility = View.GONE
                couponBinding?.alipay?.visibility = View.GONE
                selectChannel(5)
            } else if (hasAlipay && hasWechat) {
                couponBinding?.wechat?.visibility = View.VISIBLE
                couponBinding?.alipay?.visibility = View.VISIBLE
                // With both channels present, the coupon row starts on channel 0, while the main
                // row below starts on channel 1.
                selectChannel(0)
            } else if (hasWechat) {
                couponBinding?.wechat?.visibility = View.VISIBLE
                couponBinding?.alipay?.visibility = View.GONE
                selectChannel(0)
            } else if (hasAlipay) {
                couponBinding?.wechat?.visibility = View.GONE
                couponBinding?.alipay?.visibility = View.VISIBLE
                selectChannel(1)
            } else {
                couponBinding?.wechat?.visibility = View.GONE
                couponBinding?.alipay?.visibility = View.GONE
            }
        } else {
            if (hasChannel7) {
                mBinding.wechat.visibility = View.GONE
                mBinding.alipay.visibility = View.GONE
                selectChannel(7)
            } else if (hasChannel5) {
                mBinding.wechat.visibility = View.GONE
                mBinding.alipay.visibility = View.GONE
                selectChannel(5)
            } else if (hasAlipay && hasWechat) {
                mBinding.wechat.visibility = View.VISIBLE
                mBinding.alipay.visibility = View.VISIBLE
                selectChannel(1)
            } else if (hasWechat) {
                mBinding.wechat.visibility = View.VISIBLE
                mBinding.alipay.visibility = View.GONE
                selectChannel(0)
            } else if (hasAlipay) {
                mBinding.wechat.visibility = View.GONE
                mBinding.alipay.visibility = View.VISIBLE
                selectChannel(1)
            } else {
                // payChannel is left unchanged here, so refreshSkuList finds no SKUs for it and
                // the button shows its default text.
                mBinding.wechat.visibility = View.GONE
                mBinding.alipay.visibility = View.GONE
            }
        }
    }

    /**
     * Splits the list by channel, keeps the group chosen by the gates, then decides the display
     * mode. SKUs whose channel is not 0, 1, 5 or 7 are dropped.
     */
    private fun fillSku(list: List<Sku>) {
        Logger.d("fillSku:" + list.size)
        val channel5Skus = ArrayList<Sku>()
        val channel7Skus = ArrayList<Sku>()
        val wechatSkus = ArrayList<Sku>()
        val alipaySkus = ArrayList<Sku>()
        for (sku in list) {
            when (sku.channel) {
                0 -> wechatSkus.add(sku)
                1 -> alipaySkus.add(sku)
                5 -> channel5Skus.add(sku)
                7 -> channel7Skus.add(sku)
            }
        }
        // Channel 7 is used only when both gates pass and at least one channel 7 SKU exists;
        // PaySdk.showPayTip(false) is called only on this path.
        if (FeatureGate.isLimitedAiScan() && MembershipChecker.isType7Enabled() && channel7Skus.isNotEmpty()) {
            skuList.clear()
            skuList.addAll(channel7Skus)
            payChannel = 7
            // updateChannelViews reads displayMode before it is recomputed below, so it sees the
            // previous fill's mode. On the first fill that mode is 0, so the main payment row is
            // updated, and initCouponStyle sets the coupon row's channels.
            updateChannelViews(false, false, false, true)
            PaySdk.showPayTip(false)
        } else if (FeatureGate.isAiScanAvailable() && MembershipChecker.isType5Enabled() && channel5Skus.isNotEmpty()) {
            skuList.clear()
            skuList.addAll(channel5Skus)
            updateChannelViews(false, false, true, false)
            payChannel = 5
        } else {
            // Fallback group: channel 1 SKUs first, then channel 0; refreshSkuList later keeps
            // only the ones matching payChannel.
            skuList.clear()
            skuList.addAll(alipaySkus)
            skuList.addAll(wechatSkus)
            updateChannelViews(alipaySkus.isNotEmpty(), wechatSkus.isNotEmpty(), false, false)
        }

        // 两档同周期的 sku 使用优惠券样式展示
        val isTwoSameSku: (List<Sku>) -> Boolean = { skus ->
            skus.size == 2 && skus[0].periodUnit == skus[1].periodUnit
        }
        // Example: channel 0 has two SKUs with periodUnit 1 and channel 1 has none, so sameSku is
        // true and displayMode becomes 2. When both channels have SKUs, each channel must hold
        // exactly two SKUs of one period.
        val sameSku = if (payChannel == 7) {
            isTwoSameSku(skuList)
        } else if (payChannel == 5) {
            isTwoSameSku(skuList)
        } else if (wechatSkus.isNotEmpty() && alipaySkus.isNotEmpty()) {
            isTwoSameSku(wechatSkus) && isTwoSameSku(alipaySkus)
        } else if (wechatSkus.isNotEmpty()) {
            isTwoSameSku(wechatSkus)
        } else if (alipaySkus.isNotEmpty()) {
            isTwoSameSku(alipaySkus)
        } else {
            false
        }
        displayMode = if (sameSku) 2 else 1
        // The coupon row is inflated once; a later fill finds it in place.
        if (displayMode == 2 && couponBinding == null) {
            initCouponStyle()
        }
        refreshSkuList()
    }

    /**
     * Handler of the pay button; it does nothing when no SKU is selected.
     */
    private fun pay() {
        FunReportSdk.getInstance().onEvent("d_y_b")
        val sku = getSelectedSku() ?: return

        // For a logged-out user and a period accepted by Data.isFreeFor, a confirm dialog runs
        // first. Confirming ticks the agreement box, so preparePay then goes straight to startPay.
        if (!PaySdk.isLoggedIn() && Data.isFreeFor(sku.periodUnit)) {
            UIHelper.showConfirmDialog(this) {
                mBinding.checkbox.setChecked(true)
                preparePay()
            }
        } else {
            preparePay()
        }
    }

    /**
     * In mode 2 the coupon checkbox decides the pick instead of the card list. SKUs of payChannel
     * are sorted by effectiveAmount; the cheapest is picked when the box is checked, the dearest
     * when it is not. Example: amounts 30 and 18 sort to 18, 30, and checked picks 18. Other modes
     * use the card selected in skuAdapter.
     */
    private fun getSelectedSku(): Sku? {
        return if (displayMode == 2) {
            val filtered = skuList.filter { it.channel == payChannel }
                .sortedBy { it.effectiveAmount }
            val pickCheapest = couponBinding?.checkbox?.isChecked() == true
            if (pickCheapest) filtered.firstOrNull() else filtered.lastOrNull()
        } else {
            skuAdapter.getSelectedSku()
        }
    }

    /**
     * The agreement checkbox gates payment. When it is unchecked, AgreementDialog is shown; its
     * confirm ticks the box and continues to startPay.
     */
    private fun preparePay() {
        //先判断是否同意协议
        if (!mBinding.checkbox.isChecked()) {
            agreementText = buildAgreementText()
            agreementText?.let {
                val agreementDialog = AgreementDialog(this) {
                    mBinding.checkbox.setChecked(true)
                    //继续支付
                    startPay()
                }
                agreementDialog.setContent(it)
                agreementDialog.show()
            }
        } else {
            //继续支付
            startPay()
        }
    }

    private fun startPay() {
        // Read again because a dialog may have changed the selection since pay(); a null selection
        // ends the flow.
        val sku = getSelectedSku() ?: return // 获取选中的 sku
        // Captured now so the success callback reports the channel used for this purchase, even if
        // payChannel changes later.
        val channelLocal = payChannel // 0-wx 1-zfb

        // 华为渠道先校验登录
        if (needHuaweiCheck) {
            PaySdk.checkHuaweiLogin(this, true) {
                if (it.isSuccess) {
                    performPay(sku, channelLocal)
                }
            }
        } else {
            performPay(sku, channelLocal)
        }
    }

    /**
     * On success it sends: the tag event when a tag exists, a channel event for channel 0 or 1,
     * and a period event plus a copy with a channel prefix. Example: channel 1 with periodUnit 2
     * sends zfb_z_f, y_z_f and zfb_y_z_f. An unknown period sends no period event.
     */
    private fun performPay(sku: Sku, channel: Int) {
        PaySdk.pay(
            this,
            sku,
            paySuccess = {
                showToastRes(R.string.pay_sdk_pay_success)

                //上报
                if (reportTag.isNotEmpty()) {
                    FunReportSdk.getInstance().onEvent("pay_${reportTag}_s")
                }
                when (channel) {
                    0 -> FunReportSdk.getInstance().onEvent("wx_z_f")
                    1 -> FunReportSdk.getInstance().onEvent("zfb_z_f")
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
                    // 上报周期支付成功
                    FunReportSdk.getInstance().onEvent(eventName)
                    val channelPrefix = when(channel){
                        0 -> "wx_"
                        1 -> "zfb_"
                        else -> ""
                    }
                    if (channelPrefix.isNotEmpty()) {
                        FunReportSdk.getInstance().onEvent( "${channelPrefix}${eventName}")
                    }
                }
                onPaySuccess()
            }
        )

    }

    //支付成功
    private fun onPaySuccess() {
        // The one-second delay runs in lifecycleScope. If the activity is destroyed first, the
        // callback and the exit are skipped; otherwise the callback runs once and is cleared
        // before the page closes.
        lifecycleScope.launch {
            delay(1000)
            successCallback?.invoke()
            successCallback = null
            exitPage()
        }
    }

    private fun loadSkus() {
        // Reads the repository's current value synchronously, so the page is filled before any new
        // emission arrives.
        fillSku(SkuRepository.getInstance().skus.value)
    }

    private fun initView() {
        PaySdk.bindTouchListener(mBinding.payBtn)
        // 顶部关闭按钮
        mBinding.close.setOnClickListener { exitPage() }

        // 订单码查询 弹窗
        mBinding.account.setOnClickListener {
            val dialog = VipAccountDialog(this) { success ->
                    if (success) {
                        successCallback?.invoke()
                        exitPage() // 登录成功后 退出
                    } else {
                        showToastRes(R.string.pay_sdk_failed_to_find_account)
                    }
                }
            dialog.show()
        }

        mBinding.feature0.text = FeatureGate.getFeatureLabel(0)
        mBinding.feature1.text = FeatureGate.getFeatureLabel(1)
        mBinding.feature2.text = FeatureGate.getFeatureLabel(2)
        mBinding.feature3.text = FeatureGate.getFeatureLabel(3)

        mBinding.feature0.setCompoundDrawablesWithIntrinsicBounds(0, FeatureGate.getVipDrawable(0), 0, 0)
        mBinding.feature1.setCompoundDrawablesWithIntrinsicBounds(0, FeatureGate.getVipDrawable(1), 0, 0)
        mBinding.feature2.setCompoundDrawablesWithIntrinsicBounds(0, FeatureGate.getVipDrawable(2), 0, 0)
        mBinding.feature3.setCompoundDrawablesWithIntrinsicBounds(0, FeatureGate.getVipDrawable(3), 0, 0)

        // 计算 item 宽度 + 间距
        val cardWidth: Int = 110.dpToPx()
        val availableWidth: Int = getScreenWidth(this) - 26.dpToPx()
        // Sizes the gaps so three 110dp cards fill the screen width minus 26dp; each card gets
        // this spacing on both sides. Example: at density 3 on a 1080px screen, a card is 330px,
        // available width is 1002px, and spacing is (1002 - 990) / 6 = 2px.
        val spacing: Int = (availableWidth - (cardWidth * 3)) / 6
        mBinding.recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        mBinding.recyclerView.addItemDecoration(SpacingDecoration(spacing))
        mBinding.recyclerView.adapter = skuAdapter

        // 选择支付宝支付
        mBinding.alipay.setRoundedCornersDp(5f)
        // Switching channel filters the cards to that channel and refreshes the button.
        mBinding.alipay.setOnClickListener {
            selectChannel(1)
            refreshSkuList()
        }
        // 选择微信支付
        mBinding.wechat.setRoundedCornersDp(5f)
        mBinding.wechat.setOnClickListener {
            selectChannel(0)
            refreshSkuList()
        }

        // 立即VIP
        mBinding.payBtn.setOnClickListener {
            pay()
        }

        // banner图
        indicator = listOf(mBinding.indicator0, mBinding.indicator1, mBinding.indicator2, mBinding.indicator3)
        // Each banner page calls onFinish when it is done, and the pager moves to the next page
        // with wrap-around, e.g. from page 3 to (3 + 1) % 4 = 0.
        val adapter = BannerPagerAdapter(this, object : PayBannerFragment.OnFinishListener {
            override fun onFinish() {
                currentPage = (currentPage + 1) % 4
                mBinding.viewPager.currentItem = currentPage
            }
        })
        mBinding.viewPager.adapter = adapter
        // Keeps currentPage and the dots in step with swipes as well as with automatic advances.
        mBinding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                currentPage = position
                updateIndicator()
            }
        })

        // 勾选 VIP 自动续费协议
        mBinding.agreeLayout.setOnClickListener {
            // Tapping anywhere on the agreement row flips the checkbox.
            val currentChecked = mBinding.checkbox.isChecked()
            mBinding.checkbox.setChecked(!currentChecked)
        }
        mBinding.commentList.layoutManager = LinearLayoutManager(this)
        mBinding.commentList.adapter = CommentAdapter(this)
    }

    /**
     * skuAdapter keeps its selectedIndex across refreshes. If the new list is shorter, the
     * selection becomes null and the button shows its default text.
     */
    private fun refreshSkuList() {
        val skuListFilter = skuList.filter { it.channel == payChannel }
        skuAdapter.setSkus(skuListFilter)
        refreshPayButton()
    }

    /**
     * Sets the button text from the selected SKU, then rebuilds the agreement text for that SKU.
     */
    private fun refreshPayButton() {
        val sku = getSelectedSku()
        if (sku == null) { // 未选中 sku 时显示默认文字
            mBinding.payBtn.setText(R.string.pay_vip_now)
            return
        }

        if (displayMode == 1) {
            val prefixRes = if (sku.isTrial) R.string.pay_vip_trial_now else R.string.pay_vip_now_money
            // When isLegacyFlagC holds and the SKU is a trial, the price gets a trailing "/", and
            // further down the trial day count plus "天" is appended after it.
            val suffix = if (FeatureGate.isLegacyFlagC() && sku.isTrial) {
                formatPrice(sku.effectiveAmount) + "/"
            } else {
                formatPrice(sku.effectiveAmount)
            }
            val sb: SpannableStringBuilder =
                SpanUtils.with(mBinding.payBtn)
                    .append(getString(prefixRes))
                    .append(suffix)
                    .setFontSize(22, true)
                    .create()
            // A thirty-day SKU replaces the built text with a fixed label.
            if (FeatureGate.isThirtyDaySku(sku)) {
                mBinding.payBtn.setText("立即30天试用")
            } else if (FeatureGate.isLegacyFlagC() && sku.isTrial) {
                mBinding.payBtn.setText(sb.append(sku.trialDays.toString() + "天"))
            } else {
                mBinding.payBtn.setText(sb)
            }
            // Mode 1 hides the badge and the tip. Mode 2 below shows the badge with the SKU's
            // moneyText and leaves the tip as it is.
            mBinding.payBtnBadge.setVisibility(View.GONE)
            mBinding.payBtnTip.setVisibility(View.GONE)
        } else if (displayMode == 2) {
            mBinding.payBtnBadge.setVisibility(View.VISIBLE)
            mBinding.payBtnBadge.setText(getString(R.string.pay_btn_badge_text, sku.moneyText))
            mBinding.payBtn.setText(getString(R.string.pay_vip_now))
        }

        // 传入trial的时，可点击的连接中增加试用时长
        setAgreementText(sku)

    }

    /**
     * skuType 2 switches both links and their page keys to the subscription terms and adds post1
     * and post2. Any other value, including a null sku, shows the user agreement and privacy
     * links.
     */
    private fun setAgreementText(sku: Sku?) {
        val isSubscription = sku?.skuType == 2
        val termsPage = if (isSubscription) PaySdk.PAGE_VIP_TERMS else "user_agreement"
        val subscribePage = if (isSubscription) PaySdk.PAGE_VIP_SUBSCRIBE else "privacy"

        val prefix = getString(R.string.pay_sdk_vip_check_tip)
        val terms = getString(if (isSubscription) R.string.vip_terms else R.string.user_agreement)
        val conjunction = "和"
        val subscribe = getString(if (isSubscription) R.string.vip_subscribe else R.string.privacy_policy)
        var post1 = ""
        var post2 = ""
        if (sku?.skuType == 2) {
            post1 = if (FeatureGate.isThirtyDaySku(sku))
                "，购买后您将享受" + formatPrice(sku.effectiveAmount) + "元试用VIP服务，"
            else
                getString(R.string.vip_pay_post1)
            post2 = getString(R.string.vip_pay_post2,
                formatPrice(sku.effectivePayAmount),
                sku.periodUnitText)
        }
        val str = prefix + terms + conjunction + subscribe + post1 + post2

        val tempText = SpannableStringBuilder(str)
        val spanTerms = ClickableSpanLink(termsPage, getColor(R.color.pay_agree_pop_btn))
        val spanSubscribe = ClickableSpanLink(subscribePage, getColor(R.color.pay_agree_pop_btn))
        val spanTrial = ClickableSpanLink("", getColor(R.color.pay_agree_pop_btn))

        // Span offsets follow the order of concatenation. Example: a 6-char prefix, 4-char terms
        // and 1-char conjunction put the terms link at [6, 10), and the second link starts at 11.
        tempText.setSpan(
            spanTerms, prefix.length, prefix.length + terms.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        tempText.setSpan(
            spanSubscribe, prefix.length + terms.length + conjunction.length,
            prefix.length + terms.length + conjunction.length + subscribe.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // The trial link covers only the trailing post2 text.
        if (FeatureGate.isLegacyFlagC() && sku?.isTrial == true)
            tempText.setSpan(spanTrial, tempText.length - post2.length, tempText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // LinkMovementMethod is needed for taps to reach the ClickableSpan links.
        mBinding.agreeText.setMovementMethod(LinkMovementMethod.getInstance())
        mBinding.agreeText.setText(tempText)
    }

    /**
     * Replaces the card list with the coupon row from couponStub. A ViewStub can be inflated only
     * once, which is why fillSku calls this only while couponBinding is null.
     */
    private fun initCouponStyle() {
        mBinding.recyclerView.visibility = View.GONE
        val couponLayoutBinding = CouponLayoutBinding.bind(mBinding.couponStub.inflate())
        // This fill's updateChannelViews ran before the row existed: offer only the channels of its SKUs.
        couponLayoutBinding.alipay.visibility = if (skuList.any { it.channel == 1 }) View.VISIBLE else View.GONE
        couponLayoutBinding.wechat.visibility = if (skuList.any { it.channel == 0 }) View.VISIBLE else View.GONE
        couponLayoutBinding.alipay.setOnClickListener {
            selectChannel(1)
            refreshSkuList()
        }
        couponLayoutBinding.wechat.setOnClickListener {
            selectChannel(0)
            refreshSkuList()
        }
        // Starts checked, so getSelectedSku picks the cheapest SKU; toggling the box only
        // refreshes the button.
        couponLayoutBinding.checkbox.setChecked(true)
        couponLayoutBinding.checkbox.setOnCheckedChangeListener { _, _ ->
            refreshPayButton()
        }

        // 启动倒计时
        val totalTimeMillis = 48 * 3600 * 1000L // 48小时
        // The start of the coupon window is stored in AppSettings; a value of 0 or less counts as
        // unset and is replaced with the current time.
        var firstOpenTime = AppSettings.firstOpenPayCouponTime
        if (firstOpenTime <= 0) {
            firstOpenTime = System.currentTimeMillis()
            AppSettings.firstOpenPayCouponTime = firstOpenTime
        }
        // 使用 CountDownManager 进行倒计时管理
        val timeFromFirstOpen = System.currentTimeMillis() - firstOpenTime
        // A start time in the future, or a window older than 48 hours, restarts the full 48 hours.
        // Example: first opened 10 hours ago leaves 38 hours; first opened 50 hours ago resets to
        // 48 hours.
        var remainingTime = totalTimeMillis - timeFromFirstOpen
        // 判断是否超过了48小时
        if (timeFromFirstOpen < 0 || remainingTime <= 0) {
            // 如果超过48小时，则重置计时并使用新的48小时开始倒计时
            AppSettings.firstOpenPayCouponTime = System.currentTimeMillis()
            remainingTime = totalTimeMillis
        }

        // Each tick shows hours, minutes and seconds, e.g. 3,723,000 ms left shows 01:02:03; hours
        // are not capped at 24.
        CountDownManager.start(
            activity = this,
            totalTimeMillis = remainingTime,
            intervalTimeMillis = 1000L,
            onTickListener = { remainingTime ->
                // 更新优惠券倒计时
                val hours = remainingTime / (3600 * 1000)
                val minutes = (remainingTime % (3600 * 1000)) / (60 * 1000)
                val seconds = (remainingTime % (60 * 1000)) / 1000
                couponLayoutBinding.countdown.text = String.format("%02d:%02d:%02d", hours, minutes, seconds)
            },
            onFinishListener = {}
        )
        // Assigned last, after the row is fully set up; until then selectChannel leaves the coupon
        // buttons alone.
        couponBinding = couponLayoutBinding
    }

    override fun onBackPressed() {
        // Back press goes through exitPage, so leaving a page opened from the start page also
        // opens the main screen.
        exitPage()
    }

    /**
     * When the tag is "start", the main screen is opened before this page finishes.
     */
    fun exitPage() {
        // 从启动页进入时返回主页面
        if ("start" == reportTag) {
            openMain()
        }
        finish()
    }

    /**
     * Builds the text for AgreementDialog. Unlike setAgreementText, the first link always uses the
     * VIP terms page, and the second link has text only for a subscription SKU.
     */
    private fun buildAgreementText(): SpannableStringBuilder {
        val prefix = getString(R.string.vip_agree_pop_subtitle)
        val terms = getString(R.string.vip_terms)
        val isSubscription = getSelectedSku()?.skuType == 2
        val conjunction = if (isSubscription) "和" else ""
        val subscribe = if (isSubscription) getString(R.string.vip_subscribe) else ""
        val str = prefix + terms + conjunction + subscribe

        val tempText = SpannableStringBuilder(str)
        val spanTerms = ClickableSpanLink(PaySdk.PAGE_VIP_TERMS, getColor(R.color.pay_agree_pop_btn))
        val spanSubscribe = ClickableSpanLink(PaySdk.PAGE_VIP_SUBSCRIBE, getColor(R.color.pay_agree_pop_btn))

        tempText.setSpan(
            spanTerms, prefix.length, prefix.length + terms.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        tempText.setSpan(
            spanSubscribe, prefix.length + terms.length + conjunction.length,
            prefix.length + terms.length + conjunction.length + subscribe.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return tempText
    }

    /**
     * Declared inner so that card taps can call refreshPayButton on the activity.
     */
    inner class SkuAdapter : RecyclerView.Adapter<SkuViewHolder>() {
        private val skus = mutableListOf<Sku>()
        /**
         * Index into skus, 0 by default. It survives setSkus, so a new list keeps the same
         * position selected.
         */
        private var selectedIndex = 0

        fun setSkus(list: List<Sku>) {
            skus.clear()
            skus.addAll(list)
            notifyDataSetChanged()
        }

        fun getSelectedSku(): Sku? = skus.getOrNull(selectedIndex)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SkuViewHolder {
            val binding = PayItemBinding.inflate(LayoutInflater.from(this@VipActivity), parent, false)
            return SkuViewHolder(binding)
        }

        override fun onBindViewHolder(holder: SkuViewHolder, position: Int) {
            val sku = skus[position]
            with(holder.binding) {
                root.setSelected(selectedIndex == position)
                // Only the first card shows the new tag.
                newTag.setVisibility(if (position == 0) View.VISIBLE else View.GONE)

                price1.setText(sku.title)
                val price2 = if (FeatureGate.isThirtyDaySku(sku)) {
                    SpanUtils()
                        .append("￥").setFontSize(15, true)
                        .append(Math.round(sku.effectiveAmount / 3000F).toString()).append("/天").setFontSize(15, true)
                        .create()
                } else {
                    SpanUtils()
                        .append("￥").setFontSize(15, true)
                        .append(formatPrice(sku.effectiveAmount))
                        .create()
                }
                price2.let { price.text = it }

                price3.text = sku.skuDescription

                // Strike-through is set or cleared on every bind because recycled holders keep the
                // paint flags of the row they showed before.
                if (sku.external.isNullOrEmpty()) {
                    price3.paintFlags = price3.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                } else {
                    price3.paintFlags = price3.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                }

                root.setOnClickListener {
                    // adapterPosition can be -1 while the list is changing; getSelectedSku then
                    // returns null through getOrNull. Redrawing all rows moves the selected state
                    // to the tapped card.
                    selectedIndex = holder.adapterPosition
                    notifyDataSetChanged()
                    refreshPayButton()
                }
            }
        }

        override fun getItemCount(): Int = skus.size
    }

    inner class SkuViewHolder(val binding: PayItemBinding) :
        RecyclerView.ViewHolder(binding.root)


    /**
     * Adds spacing on both sides of each card, so neighbouring cards are 2 × spacing apart and the
     * outer edges get spacing once.
     */
    class SpacingDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            outRect.right = spacing
            outRect.left = spacing
        }
    }

}
