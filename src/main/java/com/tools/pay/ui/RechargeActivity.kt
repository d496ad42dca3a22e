/*
 * Renders a recharge screen: a two-column grid of recharge packages, a choice between two payment
 * channels, an agreement checkbox and a pay button. initData loads packages in a coroutine into
 * RechargeAdapter, observes the VIP state flow to show coin and badge info, and preselects channel
 * 1. The adapter owns which package is selected, and updateAmountText copies that package's price
 * onto the pay button. startPay combines the selected package with selectedChannel into a SKU for
 * PaySdk.pay, but only once the agreement checkbox is ticked.
 */
package com.tools.pay.ui

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.`fun`.report.sdk.FunReportSdk
import com.tools.pay.PaySdk
import com.tools.pay.R
import com.tools.pay.net.dpF
import com.tools.pay.net.formatPrice
import com.tools.pay.net.setVisible
import com.tools.app.utils.SpanUtils
import com.tools.pay.utils.ToastUtils
import kotlinx.coroutines.launch
import app.viewbinding.ActivityRechargeBinding
import app.viewbinding.ItemRechargeBinding
import model.RechargeItem
import model.UserInfo

class RechargeActivity : BaseActivity() {

    /**
     * Read lazily from the launching intent; it is false when the extra is absent, which leaves
     * out the extra cost segment in bindUserInfo.
     */
    private val showDramaCost by lazy { intent.getBooleanExtra(EXTRA_SHOW_DRAMA_COST, false) }

    private val adapter = RechargeAdapter()

    private lateinit var binding: ActivityRechargeBinding

    /**
     * Stays -1 only until initData calls selectPayChannel(1); startPay passes it unchanged to
     * toSku.
     */
    private var selectedChannel = -1 // 支付渠道

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRechargeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Must run before initData: it attaches the adapter and stores the tint colours in the
        // selector tags, which selectPayChannel reads.
        setupListeners()
        initData()

        FunReportSdk.a().d("recharge_show")
    }

    private fun initData() {
        lifecycleScope.launch {
            // A null result from loadRechargeItems becomes an empty grid. updateAmountText runs
            // after the list is submitted, so the button shows the price of item 0 on first load.
            adapter.submitList((PaySdk.loadRechargeItems() ?: emptyList()).toMutableList())
            updateAmountText()
        }

        // asLiveData ties collection to this activity's lifecycle, so updates arrive only while it
        // is active.
        PaySdk.getVipStateFlow().asLiveData().observe(this) { bindUserInfo(it) }

        // 默认选中支付宝
        selectPayChannel(1)
    }

    private fun bindUserInfo(info: UserInfo?) {
        // Null info hides the badge and, through the trailing elvis, clears the coin text.
        binding.vipBadge.setVisible(info != null && info.isVip)
        binding.coinText.text =
            info?.let {
                if (showDramaCost) {
                    // Each setForegroundColor colours only the segment appended just before it.
                    // The second segment is the fixed literal "30", placed 15dp after the user's
                    // coin count.
                    SpanUtils()
                        .append(getString(R.string.pay_sdk_coin_mine))
                        .append("${it.coin}").setForegroundColor(ContextCompat.getColor(this, R.color.amount)).appendSpace(15.dpF.toInt())
                        .append(getString(R.string.pay_sdk_coin_drama_need))
                        .append("30").setForegroundColor(ContextCompat.getColor(this, R.color.amount))
                        .create()
                } else {
                    SpanUtils()
                        .append(getString(R.string.pay_sdk_coin_mine))
                        .append("${it.coin}").setForegroundColor(ContextCompat.getColor(this, R.color.amount))
                        .create()
                }
            } ?: ""
    }

    inner class ItemViewHolder(val binding: ItemRechargeBinding) : RecyclerView.ViewHolder(binding.root)

    @SuppressLint("NotifyDataSetChanged")
    inner class RechargeAdapter : RecyclerView.Adapter<ItemViewHolder>() {

        private val items = mutableListOf<RechargeItem>()
        /**
         * Starts at 0, so the first package is selected by default. submitList does not reset it;
         * if a new list is shorter, getSelectedItem returns null.
         */
        private var selectedPosition: Int = 0

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
            val binding = ItemRechargeBinding.inflate(LayoutInflater.from(this@RechargeActivity), parent, false)
            return ItemViewHolder(binding)
        }

        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            val item = items[position]
            holder.binding.run {
                // The root's selected state drives the card highlight; only the bound position
                // equal to selectedPosition is marked.
                root.isSelected = selectedPosition == position
                priceText.text = SpanUtils().append("￥").setFontSize(13, true).append(item.price.formatPrice()).create()
                amountText.text = getString(R.string.pay_sdk_amount_ext_format, item.extraAmount.formatPrice())
                coinText.text = getString(R.string.pay_sdk_coin_format, item.coin)
                extCoinText.text = getString(R.string.pay_sdk_coin_ext_format, item.extraCoin)

                // The listener is set again on every bind and reads the holder's current adapter
                // position at click time, not the position captured here.
                holder.itemView.setOnClickListener { onItemClick(holder, it) }
            }
        }

        private fun onItemClick(holder: ItemViewHolder, view: View) {
            selectedPosition = holder.adapterPosition
            // A full rebind is needed so the previously selected card loses its selected state as
            // well as the new one gaining it.
            notifyDataSetChanged()

            updateAmountText()
        }

        fun submitList(value: List<RechargeItem>) {
            items.clear()
            items.addAll(value)
            notifyDataSetChanged()
        }

        fun getSelectedItem(): RechargeItem? {
            return items.getOrNull(selectedPosition)
        }

        override fun getItemCount(): Int = items.size
    }

    private fun setupListeners() {
        binding.backButton.setOnClickListener {
            onBackPressed()
        }

        binding.recyclerView.layoutManager = GridLayoutManager(this, 2)
        binding.recyclerView.adapter = adapter

        binding.alipayLayout.setOnClickListener { onAlipayClick(it) }
        // Tints for the checked icon are stored as Int tags; updateCheckState applies the tag only
        // if it is an Int.
        binding.alipaySel.tag = Color.parseColor("#00A0EA")
        binding.wechatLayout.setOnClickListener { onWechatClick(it) }
        binding.wechatSel.tag = Color.parseColor("#6DD661")

        binding.agreementText.paintFlags = binding.agreementText.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        binding.agreementText.setOnClickListener { onAgreementClick(it) }
        binding.payButton.setOnClickListener { onPayButtonClick(it) }

    }

    private fun onAlipayClick(view: View) {
        selectPayChannel(1)
    }

    private fun onWechatClick(view: View) {
        selectPayChannel(0)
    }

    private fun onAgreementClick(view: View) {
        PaySdk.payConfig.uiConfig.openUrl("user_agreement")
    }

    private fun onPayButtonClick(view: View) {
        startPay()
    }

    private fun startPay() {
        // Logged before any check, so the event fires even when no package is selected or the
        // agreement is unticked.
        FunReportSdk.a().d("recharge_pay_click")

        // Returns silently when the list is empty or the selection index is out of range.
        val item = adapter.getSelectedItem() ?: return
        if (!binding.agreementCheck.isChecked) {
            ToastUtils.show(getString(R.string.pay_sdk_please_agree_pay_user_agreement_recharge))

            // Shakes the target sideways to ±30px over 500ms and ends at 0, so it comes back to
            // its original place.
            ObjectAnimator.ofFloat(binding.shakeTarget, View.TRANSLATION_X, -30f, 30f, -30f, 30f, 0f).apply {
                duration = 500
                start()
            }
            return
        }

        // The SKU carries the channel code: 1 when the first layout was chosen, 0 for the second.
        PaySdk.pay(this, item.toSku(selectedChannel));
    }

    private fun updateAmountText() {
        // With no selection the button keeps its previous text.
        val item = adapter.getSelectedItem() ?: return

        binding.payButton.text = SpanUtils()
            .append(getString(R.string.pay_sdk_recharge_now_money))
            .append(item.price.formatPrice())
            .setFontSize(22, true)
            .create()
    }

    private fun selectPayChannel(channel: Int) {
        selectedChannel = channel

        // Checked icons take their tint from the tag; unchecked ones get a transparent filter,
        // which removes any earlier tint.
        fun updateCheckState(v: ImageView, checked: Boolean) {
            if (checked) {
                v.setImageResource(R.drawable.pay_sdk_select)
                v.tag.let { it as? Int }?.run(v::setColorFilter)
            } else {
                v.setImageResource(R.drawable.pay_sdk_not_select)
                v.setColorFilter(Color.TRANSPARENT)
            }
        }

        // 1 为支付宝，0 为微信
        when (channel) {
            1 -> {
                updateCheckState(binding.alipaySel, true)
                updateCheckState(binding.wechatSel, false)
            }

            0 -> {
                updateCheckState(binding.alipaySel, false)
                updateCheckState(binding.wechatSel, true)
            }

            else -> {
                updateCheckState(binding.alipaySel, false)
                updateCheckState(binding.wechatSel, false)
            }
        }
    }

    override fun isTransparentStatusBarEnabled(): Boolean = true

    override fun isLightStatusBar(): Boolean = false

    companion object {
        /**
         * Key for the boolean read by showDramaCost.
         */
        private const val EXTRA_SHOW_DRAMA_COST = "extra"
    }

}
