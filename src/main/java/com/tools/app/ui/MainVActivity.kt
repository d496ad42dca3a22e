/*
 * Hosts a four-tab main screen that swaps one fragment per tab in a single container and shows a
 * VIP entry according to pay state. initView builds the tabs, and every switch goes through
 * selectTab, which updates the tab views and header, then switchFragment, which adds or reuses the
 * fragment by tag and records currentTab. The back handler and the VIP-state collector both read
 * currentTab. Without a "tab" extra the activity runs the permission and purchase checks; with one
 * it opens that tab instead.
 */
package com.tools.app.ui

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.viewbinding.ActivityMain5Binding
import com.`fun`.report.sdk.FunReportSdk
import com.hnmg.scanner.dog.R
import com.huawei.hms.jos.JosApps
import com.tools.app.PermissionTool
import com.tools.app.base.BaseActivity
import com.tools.app.common.ActivityTracker
import com.tools.app.common.Data
import com.tools.app.common.FeatureGate
import com.tools.app.common.TabLayoutHideEvent
import com.tools.app.common.TabLayoutShowEvent
import com.tools.app.common.createTabFragment
import com.tools.app.common.showToastRes
import com.tools.app.flowbus.subscribe
import com.tools.app.ui.view.TabView
import com.tools.pay.PaySdk
import com.tools.pay.platform.launchHuaweiSdk
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import membership.MembershipChecker

class MainVActivity : BaseActivity() {
    /**
     * Zero at start, so the first back press always shows the exit toast rather than closing.
     */
    private var lastBackPressTime = 0L

    companion object {
        fun start(context: Context, tab: String?) {
            val intent = Intent(context, MainVActivity::class.java)
            // Lets callers pass a non-activity context, which has no task of its own to start
            // into.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra("tab", tab)
            context.startActivity(intent)
        }
    }

    /**
     * Kept so back presses on the DOC tab can be handed to this fragment; it is set whenever
     * switchFragment adds or finds the DOC fragment.
     */
    private var documentFragment: DocumentFragment? = null
    private val binding by lazy { ActivityMain5Binding.inflate(layoutInflater) }
    private val tabViews = mutableListOf<TabView>()
    /**
     * Written only after a fragment commit succeeds; it starts empty, so nothing counts as DOC or
     * ME before the first selectTab.
     */
    private var currentTab = ""

    override fun isTransparentStatusBar() = true
    override fun isSwipeBackEnabled() = true
    override fun showTitleBar() = false
    /**
     * A second press within 2000 ms exits. For example, a press at 10,000 ms shows the toast, and
     * a press at 11,500 ms (a gap of 1,500) exits. A press at 12,500 ms instead would show the
     * toast again and reset the timer.
     */
    override fun onBackPressed() {
        if(currentTab == "DOC") {
            // A true result means the fragment used the press itself, so the exit timer is left
            // unchanged.
            if(documentFragment?.handleBack()==true) {
                return
            }
        }
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            showToastRes(R.string.click_again_to_exit)
            lastBackPressTime = System.currentTimeMillis()
        } else {
            super.onBackPressed()
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initView()
        initData()
    }

    override fun onDestroy() {
        super.onDestroy()
        ActivityTracker.remove(this)
    }

    /**
     * Delivered when this instance is reused for a new start; an intent without a "tab" extra
     * leaves the current tab unchanged.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        val tab = intent?.getStringExtra("tab")
        tab?.let {
            selectTab(tab)
        }
    }

    private fun initData() {
        lifecycleScope.launch {
            // Runs on each resume and is cancelled on pause, so VIP state is refreshed every time
            // the screen comes back.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                PaySdk.refreshVipState()
            }
        }
        Data.loadConfig()

        if(FeatureGate.canCheckUpdate()) {
            checkUpdate()
        }
    }

    @SuppressLint("ResourceType")
    private fun addTabs() {
        // Clearing first keeps repeated calls from stacking duplicate tabs.
        binding.tabLayout.removeAllViews()
        tabViews.clear()
        // These tags are the keys that selectTab and switchFragment match on, and they are also
        // the fragment manager tags.
        tabViews.add(createTab("OCR", R.string.tab_ocr, R.drawable.sel_tab_ocr_v))
        tabViews.add(createTab("IMAGE", R.string.tab_image, R.drawable.sel_tab_img_v))
        tabViews.add(createTab("DOC", R.string.tab_doc, R.drawable.sel_tab_doc_v))
        tabViews.add(createTab("ME", R.string.tab_me, R.drawable.sel_tab_me_v))

        for(view in tabViews) {
            binding.tabLayout.addView(view)
        }
    }

    private fun createTab(tag: String, @StringRes title: Int, @DrawableRes iconRes: Int): TabView {
        val tabView = TabView(this)
        tabView.id = View.generateViewId()
        tabView.tag = tag
        tabView.setup(title, iconRes)
        // A width of zero with weight 1 gives each of the four tabs an equal share of the bar.
        tabView.layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT).apply {
            weight = 1f
        }
        // A single shared listener serves every tab; it reads the tab string back from the view's
        // tag.
        tabView.setOnClickListener(tabClickListener)
        return tabView
    }

    private fun initView() {
        addTabs()
        selectTab("OCR")

        binding.vipTitle.setOnClickListener { onVipClick(it) }
        lifecycleScope.launch {
            PaySdk.getVipStateFlow().collectLatest {
                // The VIP entry is hidden for VIP users, on the DOC and ME tabs, or when the gate is off.
                binding.vipTitle.isVisible = if((it?.isVip == true) ||currentTab == "ME" || currentTab == "DOC" || !FeatureGate.isAlwaysEnabled()) {
                    false
                } else {
                    true
                }
            }
        }

        subscribe(TabLayoutHideEvent) {
            binding.tabLayout.isGone = true
        }

        subscribe(TabLayoutShowEvent) {
            binding.tabLayout.isVisible = true
        }

        // Permission and purchase checks run only when started without a "tab" extra (null or
        // empty); a start with one opens on that tab.
        val shouldCheck = intent?.getStringExtra("tab").isNullOrEmpty()
        if(shouldCheck) {
            checkPermission()
        } else {
            // Reaching this branch means the extra is non-null and non-empty, so the !! cannot
            // throw here.
            selectTab(intent.getStringExtra("tab")!!)
        }
    }

    private fun onVipClick(view: View) {
        if (!PaySdk.isVip() && FeatureGate.isAlwaysEnabled()) {
            openVip(this, "home")
        }
    }

    private fun onTabClick(view: View) {
        val tag = view.tag as String
        selectTab(tag)
    }

    private val tabClickListener = View.OnClickListener { onTabClick(it) }

    private fun switchFragment(tag: String) {
        val fragmentManager = supportFragmentManager
        val currentFragment = fragmentManager.findFragmentByTag(tag)
        val transaction = fragmentManager.beginTransaction()

        // A fragment added here is not yet in fragmentManager.fragments, so the loop below hides
        // only the existing ones.
        if (currentFragment == null) {
            val newFragment = when (tag) {
                "OCR" -> createTabFragment(0)
                "IMAGE" -> createTabFragment(1)
                "DOC" -> createTabFragment(2)
                "ME" -> createTabFragment(3)
                else -> throw IllegalArgumentException()
            }
            transaction.add(R.id.fragment_container, newFragment, tag)
            if (tag == "DOC") {
                // The cast throws a ClassCastException if createTabFragment(2) returns a different
                // fragment type.
                documentFragment =  newFragment as DocumentFragment
            }
        } else if (tag == "DOC") {
            // The manager restored it after the activity was re-created.
            documentFragment = currentFragment as DocumentFragment
        }

        // Show the selected fragment and hide the others, capping their lifecycle state
        fragmentManager.fragments.forEach { fragment ->
            if (fragment == currentFragment) {
                transaction.show(fragment)
                // Only the visible fragment may reach RESUMED; hidden ones are held at STARTED, so
                // their resume-bound work stops.
                transaction.setMaxLifecycle(fragment, Lifecycle.State.RESUMED)
            } else {
                transaction.hide(fragment)
                transaction.setMaxLifecycle(fragment, Lifecycle.State.STARTED)
            }
        }

        // The commit runs synchronously, so the fragment list is current before currentTab
        // changes. It is also allowed after state is saved, for example when onNewIntent arrives
        // while the screen is stopped.
        transaction.commitNowAllowingStateLoss()
        currentTab = tag
    }

    private fun selectTab(tag: String) {
        // Update TabView UI states
        tabViews.forEach { it.updateSelected(it.tag == tag) }

        if(tag=="DOC") {
            binding.title.visibility = View.GONE
            binding.vipTitle.visibility = View.GONE
        } else if(tag=="ME") {
            binding.title.visibility = View.GONE
            binding.vipTitle.visibility = View.GONE
        } else {
            binding.title.visibility = View.VISIBLE
            binding.title.setText(R.string.app_name)
            // This mirrors the collector in initView, which later overrides it whenever a new VIP
            // state is emitted.
            binding.vipTitle.visibility = if(PaySdk.isVip() || !FeatureGate.isAlwaysEnabled()) View.GONE else View.VISIBLE
        }
        // Switch fragment using lifecycle-based approach
        switchFragment(tag)
    }

    private fun checkUpdate() {
        val appUpdateClient = JosApps.getAppUpdateClient(this)
        // Uses the Huawei update client; the callback is given this activity.
        appUpdateClient.checkAppUpdate(this, AppUpdateCallback(this))
    }

    private fun checkPermission() {
        if(FeatureGate.isProUnlocked()) {
            // checkPurchases is passed as the on-grant callback, so here it depends on the
            // phone-state permission request.
            requestPhonePermission {
                checkPurchases()
            }
        } else {
            checkPurchases()
        }
    }

    private fun checkPurchases() {
        FunReportSdk.o00oOO00().oOOo00()
        // The Huawei pay SDK is launched only when all three checks pass: supported device,
        // Huawei, and member.
        if(FeatureGate.isSupportedDevice() && FeatureGate.isHuawei()) {
            if (MembershipChecker.isMember()) {
                PaySdk.launchHuaweiSdk(this)
            }
        }
    }

    private fun requestPhonePermission(onGranted: () -> Unit) {
        PermissionTool.requestPermissions(this, arrayOf(Manifest.permission.READ_PHONE_STATE to getString(R.string.permission_apply_phone_state)), onGranted)
    }

}
