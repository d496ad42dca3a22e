/*
 * Builds the account screen from one view binding, showing VIP status, a purchase or
 * manage-subscription entry, and rows for about, settings, feedback, unregister and logout.
 * onViewCreated first sets the visibility of the VIP card from PaySdk, FeatureGate and
 * MembershipChecker, then collects PaySdk's VIP state flow and repaints the name, badge, expiry,
 * avatar and buttons on each emission. The avatar click and the VIP card click both lead to
 * launchPurchase or openVip. The unregister and logout rows open a confirm dialog whose confirm
 * action ends the process with exitProcess.
 */
package com.tools.app.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.dialog.ConfirmDialog
import app.viewbinding.FragmentMeBinding
import com.hnmg.scanner.dog.R
import com.tools.app.base.BaseFragment
import com.tools.app.common.FeatureGate
import com.tools.app.common.UIHelper
import com.tools.app.common.clearAccount
import com.tools.app.common.copyToClipboard
import com.tools.app.common.loadImage
import com.tools.app.common.openFeedback
import com.tools.pay.PaySdk
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlin.system.exitProcess
import membership.MembershipChecker

class MeFragment : BaseFragment() {

    /**
     * Inflated on first access, and onCreateView hands back its root, so every later binding
     * access uses that same view tree.
     */
    private val binding by lazy {
        FragmentMeBinding.inflate(layoutInflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View = binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.avatar.setOnClickListener {
            launchPurchase()
        }
        binding.vipCard.setOnClickListener {
            onVipContainerClick()
        }
        // Every branch that shows the card needs isAlwaysEnabled. A non-VIP user gets the pay-now
        // text. A user with a subscription and AI scan, or with a trial plan and limited AI scan,
        // gets the manage text. Anyone else has the card hidden.
        if (!PaySdk.isVip() && FeatureGate.isAlwaysEnabled()) {
            binding.vipContainer.visibility = View.VISIBLE
            binding.vipPay.setText(R.string.pay_vip_now)
        } else if (FeatureGate.isAlwaysEnabled() && FeatureGate.isAiScanAvailable() && MembershipChecker.hasSubscription()) {
            binding.vipContainer.visibility = View.VISIBLE
            binding.vipPay.setText(R.string.pay_sub_manage)
        } else if (FeatureGate.isAlwaysEnabled() && FeatureGate.isLimitedAiScan() && MembershipChecker.hasTrialPlan()) {
            binding.vipContainer.visibility = View.VISIBLE
            binding.vipPay.setText(R.string.pay_sub_manage)
        } else {
            binding.vipContainer.visibility = View.GONE
        }
        // The same check runs again on each state emission below, so the row follows the gate even
        // after the flow updates.
        if (FeatureGate.canUsePaySdkFeature()) {
            binding.logoutVivoLayout.visibility = View.VISIBLE
        } else {
            binding.logoutVivoLayout.visibility = View.GONE
        }
        binding.aboutLayout.setOnClickListener {
            openAbout()
        }
        binding.contactLayout.setOnClickListener {
            onSettingsClick()
        }
        binding.feedbackLayout.setOnClickListener {
            onFeedbackClick()
        }
        binding.logoutLayout.setOnClickListener {
            showUnregisterDialog()
        }
        // The click listener is only attached when this flag is set, so a visible logout row can
        // have no action.
        if (FeatureGate.isLegacyFlagA()) {
            binding.logoutVivoLayout.setOnClickListener {
                showLogoutDialog()
            }
        }

        // 观察VIP状态变化
        lifecycleScope.launch {
            // collectLatest drops the work for an older state when a newer one arrives, and
            // collection runs for as long as the fragment's lifecycleScope is active.
            PaySdk.getVipStateFlow().collectLatest { userState ->
                // 更新用户信息
                val userId =
                    if (userState?.nickname.isNullOrEmpty()) userState?.userId else userState?.nickname
                // A nickname is preferred over the id. For example, an empty nickname with userId
                // "123" shows "123", and a null state shows an empty string.
                binding.appName.text = getString(R.string.vip_user_id, userId ?: "")
                if (userState != null && userState.isVip) {
                    // Unlike the first check in onViewCreated, this VIP branch does not test
                    // isAlwaysEnabled.
                    if (FeatureGate.isAiScanAvailable() && MembershipChecker.hasSubscription()) {
                        binding.vipContainer.visibility = View.VISIBLE
                        binding.vipPay.setText(R.string.pay_sub_manage)
                    } else if (FeatureGate.isLimitedAiScan() && MembershipChecker.hasTrialPlan()) {
                        binding.vipContainer.visibility = View.VISIBLE
                        binding.vipPay.setText(R.string.pay_sub_manage)
                    } else {
                        binding.vipContainer.visibility = View.GONE
                    }
                    // VIP会员信息
                    binding.vipBadge.visibility = View.VISIBLE
                    binding.vipExpire.visibility = View.VISIBLE
                    binding.titleNoVip.visibility = View.GONE

                    if (userState.isForever) {
                        binding.vipExpire.text = getString(R.string.vip_forever)
                    } else {
                        binding.vipExpire.text =
                            getString(R.string.vip_expire, userState.getExpireText())
                    }
                    // This sets the manage text even when the branches above have hidden the card.
                    binding.vipPay.text = getString(R.string.pay_sub_manage)
                } else {
                    // 非VIP信息
                    if (!PaySdk.isVip() && FeatureGate.isAlwaysEnabled()) {
                        binding.vipContainer.visibility = View.VISIBLE
                    }
                    if (FeatureGate.isAlwaysEnabled()) {
                        binding.titleNoVip.visibility = View.VISIBLE
                    } else {
                        // INVISIBLE keeps the title's layout space, while GONE would collapse it.
                        binding.titleNoVip.visibility = View.INVISIBLE
                    }
                    binding.vipBadge.visibility = View.GONE
                    binding.vipExpire.visibility = View.GONE
                    binding.vipPay.text = getString(R.string.pay_vip_now)
                }
                // 更新头像
                if (userState != null) {
                    binding.avatar.loadImage(userState.avatarUrl, R.drawable.avatar)
                } else {
                    binding.avatar.setImageResource(R.drawable.avatar)
                }

                // 长按复制UserId/UserName
                binding.appName.setOnLongClickListener {
                    copyToClipboard(requireContext(), userId ?: "")
                    true
                }
                if (FeatureGate.canUsePaySdkFeature()) {
                    binding.logoutVivoLayout.visibility = View.VISIBLE
                } else {
                    binding.logoutVivoLayout.visibility = View.GONE
                }
            }
        }
    }

    private fun onSettingsClick() {
        UIHelper.openSettings(requireActivity(), null)
    }

    private fun onFeedbackClick() {
        openFeedback(requireContext())
    }

    private fun openAbout() {
        // If the fragment is detached, activity is null and no screen is started.
        activity?.let {
            it.startActivity(Intent(activity, AboutActivity::class.java))
        }
    }

    private fun showUnregisterDialog() {
        ConfirmDialog(requireContext())
            .setMessage(getString(R.string.unregister_tip))
            .setPositiveButton(getString(R.string.common_confirm)) {
                unregisterAccount()
            }.show()
    }

    private fun showLogoutDialog() {
        ConfirmDialog(requireContext())
            .setMessage(getString(R.string.logout_tip))
            .setPositiveButton(getString(R.string.common_confirm)) {
                logoutAccount()
            }.show()
    }

    private fun logoutAccount() {
        // Runs in a coroutine so PaySdk.checkAgreement finishes before exitProcess(0) ends the
        // whole process.
        lifecycleScope.launch {
            PaySdk.checkAgreement()
            exitProcess(0)
        }
    }

    /**
     * Does nothing for non-VIP users. For VIP users it builds the list in order, for example [5,
     * 7, 1] when AI scan is available and a trial plan exists, or just [1] when neither applies.
     */
    private fun launchPurchase() {
        if (PaySdk.isVip()) {
            PaySdk.openSubInfo(
                activity,
                ArrayList<Int>().apply {
                    if (FeatureGate.isAiScanAvailable()) {
                        add(5)
                    }
                    if (MembershipChecker.hasTrialPlan()) {
                        add(7)
                    }
                    add(1)
                }.toIntArray()
            )
        }
    }

    /**
     * Non-VIP users with the gate on go to the VIP page with the source "me". Everyone else gets a
     * simulated avatar click, which runs launchPurchase.
     */
    private fun onVipContainerClick() {
        if (!PaySdk.isVip() && FeatureGate.isAlwaysEnabled()) {
            openVip(activity, "me")
        } else {
            binding.avatar.performClick()
        }
    }

    private fun unregisterAccount() {
        // Order matters here: local account data is cleared before exitProcess, because nothing
        // runs after the process is killed.
        lifecycleScope.launch {
            PaySdk.checkAgreement()
            // 清理本地数据
            clearAccount(requireContext())
            // 杀死进程
            exitProcess(0)
        }
    }

}
