/*
 * Shows the membership purchase screen: a horizontal list of VIP products, a four-page
 * auto-advancing banner, payment channel selectors, an agreement checkbox and a pay button. It
 * also walks the user through storage and camera permission requests when the screen opens.
 * onCreate inflates the binding, wires views in initView, starts loading products and VIP state in
 * initData, and then begins the permission chain. The selected product, held in ProductAdapter,
 * drives both the pay button label through updatePrice and the purchase in startPay, which also
 * reads the payChannel field that selectPayChannel writes. Permission requests go one group at a
 * time, storage before camera; onRequestPermissionsResult records the result and calls
 * checkPermissions again until both flags are set.
 */
package com.tools.pay.ui

import android.Manifest
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.`fun`.report.sdk.FunReportSdk
import com.tools.pay.PaySdk
import com.tools.pay.R
import com.tools.pay.common.Storage
import com.tools.pay.net.formatPrice
import com.tools.pay.net.setVisibleIf
import com.tools.app.utils.SpanUtils
import com.tools.pay.utils.ToastUtils
import kotlinx.coroutines.launch
import databinding.PaySdkActivityVipBinding
import app.viewbinding.ItemVipProductBinding
import app.viewbinding.PermissionOverlayBinding
import config.PayConfig
import model.UserInfo
import model.VipProduct
import model.listPrice
import model.promoPrice
import model.title
import model.vipPrice

/**
 * [VipActivity]
 *
 * 会员开通
 */
class VipActivity : BaseActivity() {

    companion object {

        /**
         * 打开会员页，非Activity上下文时需要新建任务栈
         */
        fun start(context: Context) {
            // Launch entry point that callers use instead of building the intent themselves.
            val intent = Intent(context, VipActivity::class.java)
            // Starting an activity from a non-Activity context such as the Application requires
            // FLAG_ACTIVITY_NEW_TASK, or Android throws; an Activity context joins its own task
            // instead.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    /**
     * 布局View Binding
     */
    private lateinit var binding: PaySdkActivityVipBinding

    /**
     * 权限弹窗 View Binding
     */
    private var permissionBinding: PermissionOverlayBinding? = null

    /**
     * 相机权限是否获取成功
     */
    private var cameraGranted = false

    /**
     * 存储权限是否获取成功
     */
    private var storageGranted = false

    /**
     * Banner当前展示位置
     */
    private var bannerIndex = 0

    /**
     * Banner index dot views
     */
    private lateinit var indicators: List<View>

    /**
     * 商品适配器
     */
    private val productAdapter = ProductAdapter()

    /**
     * 当前支付渠道（1：支付宝，0：微信，-1：未选择）
     */
    private var payChannel = -1

    /**
     * 商品列表 View Holder
     */
    inner class ProductViewHolder(val binding: ItemVipProductBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Holders are recycled, so the strike-through flag is set once when the holder is created
         * rather than on every bind; OR-ing keeps any flags the layout already set.
         */
        init {
            binding.oldPrice.paintFlags =
                binding.oldPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        }
    }

    /**
     * 商品列表 适配器
     */
    inner class ProductAdapter : RecyclerView.Adapter<ProductViewHolder>() {

        /**
         * 当前选中的会员套餐
         * @see VipProduct
         */
        private var selectedPosition = 0

        /**
         * 商品列表数据
         */
        private var products: MutableList<VipProduct> = mutableListOf()

        /**
         * Rows are inflated with the activity's inflater and not attached to parent, because
         * RecyclerView attaches them itself.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
            return ProductViewHolder(
                ItemVipProductBinding.inflate(LayoutInflater.from(this@VipActivity), parent, false)
            )
        }

        override fun getItemCount(): Int {
            return products.size
        }

        /**
         * 设置商品列表数据
         *
         * @param value 要展示的商品列表
         */
        fun setProducts(value: List<VipProduct>) {
            // The list is replaced in place, so any selectedPosition kept from before now refers
            // to whatever item sits at that index in the new data.
            products.clear()
            products.addAll(value)
            // A full refresh is used because the whole list may change length and order.
            notifyDataSetChanged()
        }

        /**
         * Each bind recomputes the selected state, the tag and the prices from scratch, so a
         * recycled row never keeps state from its previous item.
         */
        override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
            val item = products[position]
            holder.binding.apply {
                // 设置选中状态
                root.isSelected = selectedPosition == position

                // 第一个显示"New"标签
                newTag.setVisibleIf(position == 0)
                // The "New" tag above depends only on the index, so whichever product comes first
                // after setProducts gets it.
                title.text = item.title()

                // 有折扣价格的显示方式
                if (item.promoPrice() > 0) {
                    // When a promo price exists it becomes the main price and the list price is
                    // struck through; for example, promo 18 and list 30 show 18 large with 30
                    // crossed out.
                    price.text = SpanUtils()
                        .append("￥")
                        .setFontSize(15, true)
                        .append(formatPrice(item.promoPrice()))
                        .create()
                    oldPrice.text = "￥" + formatPrice(item.listPrice())
                } else {
                    // Without a promo, the list price is the main figure and vipPrice fills the
                    // struck-through slot, so the struck-through field never shows the same value
                    // as the main price unless vipPrice equals the list price.
                    price.text = SpanUtils()
                        .append("￥")
                        .setFontSize(15, true)
                        .append(formatPrice(item.listPrice()))
                        .create()
                    oldPrice.text = "￥" + formatPrice(item.vipPrice())
                }

                // 点击事件
                holder.itemView.setOnClickListener {
                    // adapterPosition is read at click time rather than captured at bind, so it
                    // stays correct after moves; if it is NO_POSITION (-1), getSelectedProduct
                    // later returns null and updatePrice and startPay simply return.
                    this@ProductAdapter.selectedPosition = holder.adapterPosition
                    // All rows are rebound so the previously selected row loses isSelected and
                    // only the tapped one keeps it.
                    notifyDataSetChanged()
                    // Keeps the pay button amount in step with the newly selected product.
                    updatePrice()
                }
            }
        }

        /**
         * 当前选择的商品
         */
        fun getSelectedProduct(): VipProduct? {
            // getOrNull returns null for an empty list or an out-of-range index instead of
            // throwing, which is what the callers' early returns rely on.
            return products.getOrNull(selectedPosition)
        }
    }

    /**
     * 支付按钮
     */
    private fun onPayClick(view: View) {
        startPay()
    }

    /**
     * 进行支付
     */
    private fun startPay() {
        // This call runs before the product check, so it fires even when no product is loaded yet.
        FunReportSdk.a().d("vip_pay_click")
        // Nothing happens if the list is still empty, for example when a tap comes before
        // querySkus finishes.
        val selectedProduct = productAdapter.getSelectedProduct() ?: return
        // 检查支付协议
        if (!binding.agreementCheck.isChecked) {
            ToastUtils.showText(getString(R.string.pay_sdk_please_agree_pay_user_agreement))
            // The keyframes swing the row left and right twice, then end at 0, so the row returns
            // to its resting position after the 500 ms shake.
            val animator = ObjectAnimator.ofFloat(
                binding.agreementRow, View.TRANSLATION_X, -30f,
                30f, -30f, 30f, 0f
            )
            animator.duration = 500L
            animator.start()
            // Payment is blocked until the agreement checkbox is checked.
            return
        }
        // 开始支付
        PaySdk.pay(this@VipActivity, selectedProduct.copy(payChannel = payChannel))
    }

    /**
     * 刷新支付金额
     */
    private fun updatePrice() {
        // Returns with the button unchanged until a product is available.
        val item = productAdapter.getSelectedProduct() ?: return
        // The amount follows the same rule as the list rows: promo price when it is above zero,
        // otherwise the list price.
        val text = SpanUtils()
            .append(getString(R.string.pay_sdk_vip_now_money))
            .append(
                formatPrice(
                    if (item.promoPrice() > 0)
                        item.promoPrice()
                    else
                        item.listPrice()
                )
            )
            .setFontSize(22, true)
            .create()
        binding.payButton.text = text
    }

    /**
     * 选择支付渠道
     *
     * @param payType 1：支付宝，0：微信，其他值：都不选中
     */
    private fun selectPayChannel(payType: Int) {
        // The stored value is what startPay passes into the product copy, so any value other than
        // 0 or 1 reaches PaySdk.pay as is.
        payChannel = payType
        // At most one selector is marked selected; unknown values clear both.
        when (payType) {
            1 -> {
                binding.alipaySel.isSelected = true
                binding.wechatSel.isSelected = false
            }

            0 -> {
                binding.alipaySel.isSelected = false
                binding.wechatSel.isSelected = true
            }

            else -> {
                binding.alipaySel.isSelected = false
                binding.wechatSel.isSelected = false
            }
        }
    }

    /**
     * 更新Banner 指示器状态
     */
    private fun updateIndicators() {
        // Only the dot whose index equals bannerIndex is selected; indexes outside 0..3 would
        // leave every dot unselected.
        indicators.forEachIndexed { index, view ->
            view.isSelected = index == bannerIndex
        }
    }

    /**
     * 根据配置不同，设置微信、支付宝按钮展示状态
     */
    private fun updateChannelVisibility() {
        // The enabled flags come from this PayConfig instance, so the branch taken below is the
        // same on every call.
        val payConfig = PayConfig(0, 0, 1, 0)
        // The branches are checked in order: both channels, then WeChat alone, then a fallback
        // that shows Alipay whenever WeChat is disabled.
        when {
            // 默认展示支付宝支付和微信支付
            payConfig.isWechatPayEnabled && payConfig.isAliPayEnabled -> {
                // Each visibility is written only when it differs, which avoids extra layout
                // passes when the state already matches.
                if (binding.alipayGroup.visibility != View.VISIBLE) binding.alipayGroup.visibility = View.VISIBLE
                if (binding.divider.visibility != View.VISIBLE) binding.divider.visibility = View.VISIBLE
                if (binding.wechatGroup.visibility != View.VISIBLE) binding.wechatGroup.visibility = View.VISIBLE
                selectPayChannel(1)
            }

            // 仅支持微信支付，展示微信按钮并选中，支付宝按钮隐藏
            payConfig.isWechatPayEnabled -> {
                if (binding.alipayGroup.visibility != View.GONE) binding.alipayGroup.visibility = View.GONE
                if (binding.divider.visibility != View.GONE) binding.divider.visibility = View.GONE
                if (binding.wechatGroup.visibility != View.VISIBLE) binding.wechatGroup.visibility = View.VISIBLE
                // Selects WeChat because it is the only visible channel in this branch.
                selectPayChannel(0)
            }

            // 仅支持支付宝支付，展示支付宝按钮并选中，微信按钮隐藏
            else -> {
                if (binding.alipayGroup.visibility != View.VISIBLE) binding.alipayGroup.visibility = View.VISIBLE
                if (binding.divider.visibility != View.GONE) binding.divider.visibility = View.GONE
                if (binding.wechatGroup.visibility != View.GONE) binding.wechatGroup.visibility = View.GONE
                selectPayChannel(1)
            }
        }
    }

    /**
     * 请求权限
     */
    private fun checkPermissions() {
        // 存储权限请求之前，如果请求未成功
        if (!storageGranted) {
            // 如果存储已经获取到了存储权限，
            // 将存储权限申请状态标记为true-存储权限申请成功
            if (Storage.hasPermission("EXTERNAL_STORAGE")) {
                // A request made in an earlier session, recorded through Storage.acquirePermission
                // under the same key, is treated as done, so the user is not asked again.
                storageGranted = true
            } else {
                // 检查当前是否已取得存储权限
                if (ContextCompat.checkSelfPermission(
                        this, Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(
                        this, Manifest.permission.READ_EXTERNAL_STORAGE
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    // 如果无权限,显示权限申请弹窗覆盖
                    if (permissionBinding == null) {
                        // A ViewStub can be inflated only once; the null check on
                        // permissionBinding keeps a second permission step from calling inflate
                        // again.
                        binding.permissionStub.inflate()
                        permissionBinding =
                            PermissionOverlayBinding.bind(findViewById(R.id.permission_root))
                    }
                    // The same overlay is reused for both steps; only its title text changes.
                    permissionBinding?.title?.setText(R.string.pay_sdk_permission_apply_external_storage)
                    // 开始发起权限申请
                    ActivityCompat.requestPermissions(
                        this, arrayOf(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE
                        ), 256
                    )
                    // 不再进行其他判断
                    return
                }
                // 如果上方权限检查成功，则将存储权限状态置为 权限申请成功
                storageGranted = true
            }
        }

        // 相机权限请求之前，如果请求未成功
        if (!cameraGranted) {
            // 如果存储已经获取到了相机权限，
            // 则将相机权限申请状态标记为true-相机权限申请成功
            if (Storage.hasPermission("CAMERA")) {
                // Uses the same persisted record as storage, under the "CAMERA" key.
                cameraGranted = true
            } else {
                // 检查当前是否已取得相机权限
                if (ContextCompat.checkSelfPermission(
                        this, Manifest.permission.CAMERA
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    // 如果无权限,显示权限申请弹窗覆盖
                    if (permissionBinding == null) {
                        // Same one-time stub inflation as the storage step; if storage already
                        // inflated it, the existing binding is reused.
                        binding.permissionStub.inflate()
                        permissionBinding =
                            PermissionOverlayBinding.bind(findViewById(R.id.permission_root))
                    }
                    // The request below shares code 256 with the storage request, so
                    // onRequestPermissionsResult tells the two apart by permission name, not by
                    // code.
                    permissionBinding?.title?.setText(R.string.pay_sdk_permission_apply_camera)
                    // 开始发起权限申请
                    ActivityCompat.requestPermissions(
                        this, arrayOf(Manifest.permission.CAMERA), 256
                    )
                    // 不再进行其他判断
                    return
                }
                // 如果上方权限检查成功，则将相机权限状态置为 权限申请成功
                cameraGranted = true
            }
        }

        // 如果存储权限和相机权限都申请成功,则将请求弹窗布局移除
        if (cameraGranted && storageGranted) {
            // Reached only when both flags are set; the overlay root is taken out of its parent,
            // and the binding is kept, so a later call finds it non-null and skips inflation.
            permissionBinding?.root?.clear()
            onPermissionsGranted()
        }
    }

    /**
     * 初始化数据
     */
    private fun initData() {
        // 获取商品列表
        lifecycleScope.launch {
            // Duplicate periodUnit values keep only the first product that has them.
            val products = PaySdk.querySkus().distinctBy { it.periodUnit }
            // Sets the list and then refreshes the pay button label so it shows the first
            // product's amount (selectedPosition starts at 0).
            productAdapter.setProducts(products.orEmpty().toMutableList())
            updatePrice()
        }

        // 尝试获取用户会员数据
        lifecycleScope.launch {
            // Runs in its own coroutine so a slow VIP lookup does not hold up the product list;
            // the result reaches the UI through the flow observed below.
            PaySdk.refreshVipState()
        }

        // 监听用户VIP状态变化
        PaySdk.getVipStateFlow().asLiveData().observe(this) {
            // Observing with this as the owner delivers updates only while the activity is at
            // least started and stops them on destroy.
            onVipStatusChanged(it)
        }

        // 支付协议单击事件
        binding.agreementToggle.setOnClickListener { toggleAgreement(it) }

        // 更新页面的支付渠道
        updateChannelVisibility()
        selectPayChannel(1)
    }

    /**
     * 登录用户会员状态变化
     *
     * @param info 更新会员后的用户信息
     */
    private fun onVipStatusChanged(info: UserInfo?) {
        // A null user and a non-VIP user are handled the same way: all three VIP views are hidden.
        if (info != null && info.isVip) {
            if (binding.vipBadge.visibility != View.VISIBLE) binding.vipBadge.visibility = View.VISIBLE
            if (binding.vipDesc.visibility != View.VISIBLE) binding.vipDesc.visibility = View.VISIBLE
            // The VIP text from info is coloured with R.color.amount, followed by the fixed
            // description string.
            binding.vipDesc.text = SpanUtils()
                .append(info.vipText())
                .setForegroundColor(ContextCompat.getColor(this, R.color.amount))
                .append(getString(R.string.pay_sdk_vip_desc))
                .create()
            // The cancel-renewal link is shown only when Storage.isExchangeVip is true.
            binding.cancelSub.setVisibleIf(Storage.isExchangeVip)
        } else {
            if (binding.vipBadge.visibility != View.GONE) binding.vipBadge.visibility = View.GONE
            if (binding.vipDesc.visibility != View.GONE) binding.vipDesc.visibility = View.GONE
            if (binding.cancelSub.visibility != View.GONE) binding.cancelSub.visibility = View.GONE
        }
    }

    /**
     * 支付协议单击事件
     */
    private fun toggleAgreement(view: View) {
        // The separate toggle view flips the checkbox, so tapping the text next to it works the
        // same as tapping the box.
        binding.agreementCheck.isChecked = !binding.agreementCheck.isChecked
    }

    /**
     * 绑定点击事件
     */
    private fun initView() {
        // 返回按钮被单击
        binding.backButton.setOnClickListener { onBackClick(it) }
        // 账号按钮被单击
        binding.accountButton.setOnClickListener { showAccountDialog(it) }
        // 取消续费按钮被单击
        binding.cancelSub.paintFlags =
            binding.cancelSub.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        // Underlining is applied in code because the link is a plain text view.
        binding.cancelSub.setOnClickListener { showCancelRenewalDialog(it) }
        // 商品列表
        binding.productList.layoutManager = LinearLayoutManager(
            this, LinearLayoutManager.HORIZONTAL, false
        )
        // Horizontal layout, so the products scroll sideways.
        binding.productList.adapter = productAdapter
        // 支付宝支付选项被选中
        binding.alipayOption.setOnClickListener { selectAlipay(it) }
        // Stores the parsed color int in the view's tag.
        binding.alipaySel.tag = Color.parseColor("#00A0EA")
        // 微信支付选项被选中
        binding.wechatOption.setOnClickListener { selectWechat(it) }
        binding.wechatSel.tag = Color.parseColor("#6DD661")
        // 支付协议续费协议
        binding.termsLink.paintFlags = binding.termsLink.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        binding.termsLink.setOnClickListener { openTerms(it) }
        binding.renewalLink.paintFlags = binding.renewalLink.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        binding.renewalLink.setOnClickListener { openRenewal(it) }
        // 立即支付按钮被单击
        binding.payButton.setOnClickListener { onPayClick(it) }
        // banner 轮播
        indicators = listOf(
            binding.indicator0,
            binding.indicator1,
            binding.indicator2,
            binding.indicator3,
        )
        // When a banner fragment reports it has finished, the pager moves to the next page,
        // wrapping from 3 back to 0.
        binding.bannerPager.adapter = BannerAdapter(this@VipActivity, object : PayBannerFragment.OnFinishListener {
            override fun onFinish() {
                // Example: at index 3, (3 + 1) % 4 = 0, so the banner loops back to the first
                // page.
                bannerIndex = (bannerIndex + 1) % 4
                // Setting currentItem triggers onPageSelected below, which updates bannerIndex
                // again and refreshes the dots.
                binding.bannerPager.currentItem = bannerIndex
            }
        })
        binding.bannerPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Manual swipes also go through here, so bannerIndex always follows the page on
                // screen and the next auto-advance continues from it.
                bannerIndex = position
                updateIndicators()
            }
        })
    }

    /**
     * 打开账号dialog
     */
    private fun showAccountDialog(view: View) {
        // The callback receives whether an account was found; on success the VIP state is
        // refreshed so the observer in initData updates the badge and description.
        VipAccountDialog(this@VipActivity) {
            if (it) {
                ToastUtils.show(R.string.pay_sdk_welcome_vip)
                lifecycleScope.launch {
                    PaySdk.refreshVipState()
                }
            } else {
                ToastUtils.show(R.string.pay_sdk_failed_to_find_account)
            }
        }.show()
    }

    private fun showCancelRenewalDialog(view: View) {
        val contentStr = getString(R.string.pay_sdk_cancel_renewal_dialog_content)
        val confirmStr = getString(R.string.ok)
        // Only the positive button is wired; its view is passed on to onCancelRenewalConfirmed.
        ConfirmDialog(this@VipActivity).setContent(contentStr).setPositiveButton(confirmStr) {
            onCancelRenewalConfirmed(it)
        }.show()
    }

    /**
     * Shows only a message: exchange-based memberships get the cannot-cancel text and any other
     * membership gets the success text.
     */
    private fun onCancelRenewalConfirmed(v: View) {
        if (Storage.isExchangeVip)
            ToastUtils.show(R.string.pay_sdk_exchange_vip_can_not_cancel_renewal)
        else
            ToastUtils.show(R.string.pay_sdk_cancel_renewal_success)
    }

    /**
     * 将View从父布局中移除
     */
    fun View.clear() {
        // Removes the view only when its parent is a ViewGroup; a detached view (parent null) is
        // left alone, so repeated calls do nothing.
        if (parent is ViewGroup) {
            (parent as ViewGroup).removeView(this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The lateinit binding must be set before initView and initData, since both read it right
        // away.
        binding = PaySdkActivityVipBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // 初始化View
        initView()

        // 初始化数据
        initData()

        // 会员页展示上报
        FunReportSdk.a().d("vip_show")

        // 请求存储和相机权限
        checkPermissions()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Both permission groups use request code 256; other codes are left to the superclass.
        if (requestCode == 256) {
            // Each permission named in the result sets its flag and the persisted Storage record;
            // grantResults is not read here.
            for (permission in permissions) {
                // 已申请过存储权限，记录存储权限申请状态
                if (permission == Manifest.permission.WRITE_EXTERNAL_STORAGE
                    || permission == Manifest.permission.READ_EXTERNAL_STORAGE
                ) {
                    Storage.acquirePermission("EXTERNAL_STORAGE")
                    storageGranted = true
                }
                // 已申请过相机权限，记录相机权限申请状态
                if (permission == Manifest.permission.CAMERA) {
                    Storage.acquirePermission("CAMERA")
                    cameraGranted = true
                }
            }
            // If only one group is done, checkPermissions runs again and requests the remaining
            // group.
            if (cameraGranted && storageGranted) {
                // 相机和存储权限都已处理，移除权限申请弹窗提示布局
                permissionBinding?.root?.clear()
                onPermissionsGranted()
            } else {
                // 继续请求剩余权限
                checkPermissions()
            }
        }
    }

    /**
     * 使用支付宝支付
     */
    private fun selectAlipay(v: View) {
        selectPayChannel(1)
    }

    /**
     * 使用微信支付
     */
    private fun selectWechat(v: View) {
        selectPayChannel(0)
    }

    /**
     * 点击支付协议
     */
    private fun openTerms(v: View) {
        // Opens the terms page through the URL handler of the payment SDK's UI config.
        PaySdk.payConfig.uiConfig.openUrl(PaySdk.PAGE_VIP_TERMS)
    }

    /**
     * 点击续费协议
     */
    private fun openRenewal(v: View) {
        PaySdk.payConfig.uiConfig.openUrl(PaySdk.PAGE_VIP_SUBSCRIBE)
    }

    /**
     * 权限申请完成后的回调
     */
    private fun onPermissionsGranted() {

    }

    /**
     * 返回按钮被单击
     */
    private fun onBackClick(v: View) {
        // Uses the standard back handling, so the back arrow behaves the same as the system back
        // button.
        onBackPressed()
    }

    /**
     * Fixed to four pages, which matches the four indicator dots and the % 4 wrap in initView.
     */
    class BannerAdapter(
        context: FragmentActivity,
        private val listener: PayBannerFragment.OnFinishListener?
    ) : FragmentStateAdapter(context) {

        override fun getItemCount(): Int {
            return 4
        }

        override fun createFragment(position: Int): Fragment {
            // Every page gets its position and the shared listener, so any page can trigger the
            // auto-advance.
            return PayBannerFragment(position, listener)
        }
    }

    /**
     * Overrides of the BaseActivity status bar hooks for this screen.
     */
    override fun isLightStatusBar(): Boolean {
        return false
    }

    override fun isTransparentStatusBarEnabled(): Boolean {
        return true
    }
}
