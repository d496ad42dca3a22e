/*
 * Hosts a two-tab home screen, OCR and DOC, with a bottom tab bar, a floating button and a
 * fragment container. Both tab clicks and the "tab" extra from start() or onNewIntent go through
 * selectTab, which marks the matching TabView and hands the tag to switchFragment to show one
 * fragment and hide the other. currentTag and the two cached fragment fields set there decide
 * which fragment gets the first chance to handle back. Event-bus subscriptions hide or show the
 * bar and floating layout, or jump to DOC. onCreate also starts the membership refresh, config
 * load and optional update check.
 */
package com.tools.app.ui

import analytics.Analytics
import android.Manifest
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.`fun`.report.sdk.FunReportSdk
import com.hnmg.scanner.dog.R
import com.huawei.hms.jos.JosApps
import com.tools.app.PermissionTool
import com.tools.app.base.BaseActivity
import com.tools.app.common.ActivityTracker
import com.tools.app.common.Data
import com.tools.app.common.DocumentTabEvent
import com.tools.app.common.FloatingHideEvent
import com.tools.app.common.TabLayoutHideEvent
import com.tools.app.common.TabLayoutShowEvent
import com.tools.app.common.dpToPxInt
import com.tools.app.common.FeatureGate.getHomeTabDrawableRes
import com.tools.app.common.FeatureGate.getHomeTabTextRes
import com.tools.app.common.FeatureGate.canCheckUpdate
import com.tools.app.common.FeatureGate.isHuawei
import com.tools.app.common.FeatureGate.isProUnlocked
import com.tools.app.common.FeatureGate.isSupportedDevice
import com.tools.app.common.showToastRes
import app.viewbinding.ActivityMain3Binding
import com.tools.app.flowbus.subscribe
import com.tools.app.ui.view.TabView
import com.tools.app.utils.Logger
import com.tools.pay.PaySdk
import com.tools.pay.platform.initHuaweiPay
import kotlinx.coroutines.launch
import membership.MembershipChecker

class MainIIIActivity : BaseActivity() {

    /**
     * Inflated lazily on first access, which happens in onCreate when setContentView needs the
     * root.
     */
    private val binding: ActivityMain3Binding by lazy { ActivityMain3Binding.inflate(layoutInflater) }

    override fun isTransparentStatusBar(): Boolean {
        return true
    }
    override fun isLightStatusBar(): Boolean {
        return  true
    }
    override fun showTitleBar() = false


    companion object {
        /**
         * FLAG_ACTIVITY_NEW_TASK lets a non-Activity context such as a service start this screen.
         * The tab value is read in initView on a fresh launch and in onNewIntent when an existing
         * instance receives the intent.
         */
        fun start(context: Context, tab: String?) {
            val intent = Intent(context, MainIIIActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra("tab", tab)
            context.startActivity(intent)
        }
    }

    private val tabViews = ArrayList<TabView>()
    /**
     * Holds the tag last committed by switchFragment; onBackPressed uses it to pick which fragment
     * handles back.
     */
    private var currentTag = ""
    private var ocrFragment: OcrHomeSkinIIIFragment? = null
    private var documentFragment: DocumentFragment? = null

    private fun initView() {

        setupTabs()

        // Initial selection
        selectTab("OCR")

        // Float button logic
        binding.floating.setOnClickListener {
            Analytics.onEvent("float")
            binding.floatingLayout.visibility = android.view.View.VISIBLE
            binding.floatingLayout.animIn()
        }

        // Event Bus logic
        subscribe(TabLayoutHideEvent) {
            binding.tabLayout.visibility = android.view.View.GONE
            binding.floating.visibility = android.view.View.GONE
        }

        subscribe(TabLayoutShowEvent) {
            binding.tabLayout.visibility = android.view.View.VISIBLE
            binding.floating.visibility = android.view.View.VISIBLE
        }

        subscribe(FloatingHideEvent) {
            binding.floatingLayout.visibility =
                android.view.View.GONE
        }

        subscribe(DocumentTabEvent) {
            selectTab("DOC")
        }

        val targetTab = intent?.getStringExtra("tab")
        // The permission and payment flow runs only on a launch that carries no tab extra; a
        // launch with one opens on that tab.
        if (targetTab.isNullOrEmpty()) {
            checkPermission()
        } else {
            selectTab(targetTab)
        }
    }

    private fun checkPermission() {
        // With pro unlocked, the payment check waits for the phone-state permission callback;
        // otherwise it runs at once.
        if (isProUnlocked()) {
            requestPhonePermission {
                checkPaymentStatus()
            }
        } else {
            checkPaymentStatus()
        }
    }

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)

        // Styling navigation bar
        window.navigationBarColor = ContextCompat.getColor(this, R.color.white)

        // The view must be set before initView, because switchFragment commits synchronously into
        // R.id.fragment_container, which has to be in the hierarchy by then.
        setContentView(binding.root)
        initView()
        
        lifecycleScope.launch {
            // The block restarts each time the activity reaches RESUMED and is cancelled when it
            // leaves, so the VIP state is refreshed on every resume.
            repeatOnLifecycle(androidx.lifecycle.Lifecycle.State.RESUMED) {
                PaySdk.refreshVipState()
            }
        }
        Data.loadConfig()
        if (canCheckUpdate()) {
            checkHuaweiUpdate()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        ActivityTracker.remove(this)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // A null tag leaves the current tab unchanged, and this path never runs the permission and
        // payment flow.
        val tag = intent?.getStringExtra("tab")
        if (tag != null) {
            selectTab(tag)
        }
    }

    private fun setupTabs() {
        binding.tabLayout.removeAllViews()
        tabViews.clear()

        val textArray = resources.obtainTypedArray(getHomeTabTextRes())
        val drawableArray = resources.obtainTypedArray(getHomeTabDrawableRes())
        
        // getResourceId returns the given fallback when the configured array has no resource at
        // that index, so a short array still yields an OCR and a DOC tab.
        val ocrTitle = textArray.getResourceId(0, R.string.tab_ocr)
        val ocrIcon = drawableArray.getResourceId(0, R.drawable.sel_tab_ocr)
        tabViews.add(createTab("OCR", ocrTitle, ocrIcon))
        
        val docTitle = textArray.getResourceId(1, R.string.tab_doc)
        val docIcon = drawableArray.getResourceId(1, R.drawable.sel_tab_doc)
        tabViews.add(createTab("DOC", docTitle, docIcon))
        
        // Spacer between the two tabs
        val spacer = View(this).apply {
            layoutParams = LinearLayout.LayoutParams(61.dpToPxInt(), 61.dpToPxInt())
        }

        // Both typed arrays are released only after all four ids have been read.
        textArray.recycle()
        drawableArray.recycle()

        // Child order is OCR, spacer, DOC; the two weighted tabs share the width left after the
        // fixed 61dp spacer.
        binding.tabLayout.addView(tabViews[0])
        binding.tabLayout.addView(spacer)
        binding.tabLayout.addView(tabViews[1])
        
    }

    private fun createTab(tag: String, @StringRes textRes: Int, @DrawableRes drawableRes: Int): TabView {
        return TabView(this).apply {
            id = View.generateViewId()
            // The click listener reads this tag back as a String, so it must match the keys that
            // switchFragment accepts.
            this.tag = tag
            setup(textRes, drawableRes)
            val params = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT)
            params.weight = 1f
            layoutParams = params
            setOnClickListener(tabClickListener)
        }
    }

    private val tabClickListener = View.OnClickListener { v ->
        val tag = v.tag as String
        selectTab(tag)
    }

    private fun selectTab(tag: String) {
        for (tab in tabViews) {
            // Exactly one tab is marked selected when the tag matches an existing tab; an unknown
            // tag deselects both before switchFragment rejects it.
            tab.updateSelected(tab.tag == tag)
        }
        switchFragment(tag)
    }

    private fun switchFragment(tag: String) {
        // Looking the fragment up by tag first means a fragment restored by the manager is reused
        // instead of a second copy being added.
        var fragment = supportFragmentManager.findFragmentByTag(tag)
        val transaction = supportFragmentManager.beginTransaction()
        
        if (fragment == null) {
            fragment = when (tag) {
                "OCR" -> com.tools.app.common.createTabFragment(0)
                "DOC" -> com.tools.app.common.createTabFragment(1)
                else -> throw IllegalArgumentException()
            }
            transaction.add(R.id.fragment_container, fragment, tag)
        }

        // Set for a fragment created in this call and for one the manager restored, found by tag.
        if (tag == "DOC" && fragment is DocumentFragment) {
            this.documentFragment = fragment
        } else if (tag == "OCR" && fragment is OcrHomeSkinIIIFragment) {
            this.ocrFragment = fragment
        }

        // A fragment added in this transaction is not yet in the manager's list, so this loop only
        // adjusts fragments that were already attached. The shown one may reach RESUMED, while
        // hidden ones are held at STARTED.
        for (f in supportFragmentManager.fragments) {
            if (f == fragment) {
                transaction.show(f).setMaxLifecycle(f, Lifecycle.State.RESUMED)
            } else {
                transaction.hide(f).setMaxLifecycle(f, Lifecycle.State.STARTED)
            }
        }
        // Committing now makes the fragment findable by tag on the next call, and allowing state
        // loss lets the switch happen after state has been saved.
        transaction.commitNowAllowingStateLoss()
        currentTag = tag
    }

    private fun requestPhonePermission(onGranted: () -> Unit) {
        PermissionTool.requestPermissions(this, arrayOf(
            Manifest.permission.READ_PHONE_STATE to getString(R.string.permission_apply_phone_state)
        ), onGranted)
    }

    private var lastBackPressTime = 0L

    override fun onBackPressed() {
        // The visible fragment gets the first chance to consume back; a null cached fragment
        // counts as not handled.
        val handled = if (currentTag == "DOC") {
            documentFragment?.handleBack() == true
        } else if (currentTag == "OCR") {
            ocrFragment?.handleBack() == true
        } else {
            false
        }

        if (handled) {
            return
        }

        // lastBackPressTime starts at 0, so the first press always shows the toast. Example: a
        // press at t=10000 records 10000, a press at 11500 (1500 ms later) exits, and a press at
        // 12500 (2500 ms later) shows the toast again.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            showToastRes(R.string.click_again_to_exit)
            lastBackPressTime = System.currentTimeMillis()
            return
        }
        super.onBackPressed()
    }

    private fun checkPaymentStatus() {
        FunReportSdk.o00oOO00().oOOo00()
        // Huawei payment is initialised only when the device is supported, is Huawei and the user
        // is already a member.
        if (isSupportedDevice() && isHuawei() && MembershipChecker.isMember()) {
            PaySdk.initHuaweiPay(this)
        }
    }

    private fun checkHuaweiUpdate() {
        Logger.log("huaweiCheckUpdate")
        // The activity is passed both as the context for the client and to the callback that
        // receives the update result.
        JosApps.getAppUpdateClient(this).checkAppUpdate(this, AppUpdateCallback(this))
    }
}
