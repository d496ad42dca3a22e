/*
 * Bootstraps the app's SDKs in the main process once the user has accepted the privacy terms.
 * onCreate sets the static instance, gives secondary processes their own WebView data directory
 * and initializes MMKV, then calls registerLifecycleCallbacks and initApp. initApp starts
 * reporting, push, payment, OCR and UI helpers in that order and chains a logging
 * uncaught-exception handler. Push starts only when the report SDK says it is initialized, and it
 * is attempted both from initApp and from the report SDK's success callback, which also loads
 * remote config. currentActivity is shared state kept up to date by the lifecycle callbacks.
 */
package com.tools.app

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.webkit.WebView
import androidx.multidex.MultiDexApplication
import com.baidu.ocr.sdk.OCR
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.`fun`.report.sdk.FunReportSdk
import com.hnmg.scanner.dog.R
import com.tencent.mmkv.MMKV
import com.tools.app.base.AppSettings
import com.tools.app.common.Data
import com.tools.app.common.FeatureGate
import com.tools.app.common.UIHelper
import com.tools.app.common.loadImage
import com.tools.app.common.openPrivacy
import com.tools.app.common.openRenewalAgreement
import com.tools.app.common.openTerms
import com.tools.app.common.openVipAgreement
import com.tools.app.repository.SkuRepository
import com.tools.app.ui.MainVActivity
import com.tools.app.utils.Logger
import com.tools.app.utils.ProcessUtils
import com.tools.pay.PaySdk
import deviceinfo.DeviceInfo
import kotlin.properties.Delegates
import org.json.JSONObject
import payconfig.DefaultPayMode
import payconfig.PayConfig
import payconfig.PayUiConfig
import push.PushSdk
import reportsdk.DeviceIdProvider
import reportsdk.ReportCallback
import reportsdk.ReportConfig
import reportsdk.ReportResult
import reporttoken.TokenStore

class App: MultiDexApplication() {

    /**
     * Set when MainVActivity is created or resumed and cleared when it is destroyed; it stays null
     * unless registerLifecycleCallbacks ran, which needs the main process and accepted privacy
     * terms.
     */
    var currentActivity: Activity? = null

    var uiReady: Boolean = false

    /**
     * Sends one event whose name embeds the font scale, e.g. a scale of 1.15 yields
     * "font_scale_1.15".
     */
    private fun reportFontScale(){
        val configuration = resources.configuration
        FunReportSdk.getInstance().onEvent("font_scale_${configuration.fontScale}")
    }

    private var sdksInitialized = false

    /**
     * When TokenStore already holds a saved token, AppSettings is wiped before init and the SDK is
     * told the token was cached; with no saved token, settings are kept and the cached flag is
     * false.
     */
    private fun initFunReport(){
        val funReportToken = TokenStore.getSavedToken(this)
        val hasToken = funReportToken != null
        if(hasToken){
            AppSettings.clearAll()
        }
        val token = TokenStore.getToken(this)
        // The token value never reaches the log: a non-null token prints "tk: ***", a null one
        // "tk: null".
        Logger.d("tk: ${token?.let { "***" }}")
        FunReportSdk.getInstance().init(
            this,
            ReportConfig.Builder()
                .setToken(token)
                .setAutoReport(true)
                .setTokenCached(hasToken)
                .setCallback(object : ReportCallback {
                    // On report success, push start is tried again, and remote config loads only
                    // while vipAutoCheck is false.
                    override fun onSuccess() {
                        initPush()
                        // pull config
                        if(!AppSettings.vipAutoCheck){
                            Data.loadConfig()
                        }
                    }

                    override fun onReceive(jsonObject: JSONObject): Boolean {
                        return false
                    }

                    override fun onResult(result: ReportResult) {

                    }

                    override fun onError(
                        code: String?
                    ) {
                    }
                })
                .setDeviceIdProvider(object : DeviceIdProvider {
                    override fun getDeviceId(): String? {
                        return DeviceInfo.getDeviceId(this@App)
                    }

                    override fun getAndroidId(): String? {
                        return DeviceInfo.getAndroidId(this@App)
                    }

                    // IMEI and MAC go to the SDK only while FeatureGate.isProUnlocked() is true,
                    // otherwise null; device id and Android id are passed through unconditionally.
                    override fun getImei(): String? {
                        return if(!FeatureGate.isProUnlocked()) {
                            null
                        }else  {
                            DeviceInfo.getImei(this@App)
                        }
                    }

                    override fun getMac(): String? {
                        return if(!FeatureGate.isProUnlocked()) {
                            null
                        }else  {
                            DeviceInfo.getMac(this@App)
                        }
                    }
                })
                .setDebug(false)
                .build()
        )
    }

    private fun initPush() {
        // Push is skipped while the report SDK reports not initialized, so the call from the
        // success callback gives push a second chance to start.
        if(FunReportSdk.getInstance().isInitialized()){
            PushSdk.getInstance()
                .init(this, DeviceInfo.getDeviceId(this), TokenStore.getToken(this))
        }
    }

    /**
     * Registers the payment UI hooks, then requests SKUs only after PaySdk.init has been called.
     */
    private fun initPaySdk() {
        PaySdk.init(
            this,
            PayConfig(
                false,
                DefaultPayMode,
                false,
                PayUiConfig(
                    loadAvatar = { imageView ->
                        val url = PaySdk.getVipStateFlow().value?.avatarUrl
                        if (url != null && url.isNotEmpty()) {
                            // The URL comes from the current VIP state; a null or empty URL shows
                            // the bundled avatar drawable, a non-empty one is loaded
                            // circle-cropped.
                            imageView.loadImage(url, R.drawable.avatar, CircleCrop())
                        } else {
                            imageView.setImageResource(R.drawable.avatar)
                        }
                    },
                    openUrl = { url ->
                        when (url) {
                            "user_agreement" -> openTerms(this)
                            "privacy" -> openPrivacy(this)
                            // Keys not matched by any branch fall through the when and are
                            // ignored.
                            PaySdk.PAGE_VIP_SUBSCRIBE -> openRenewalAgreement(this)
                            PaySdk.PAGE_VIP_TERMS -> openVipAgreement(this)
                        }
                    },
                    navigateHome = { activity, record ->
                        UIHelper.navigateHome(activity, record.getMessage())
                    }
                )
            )
        )

        SkuRepository.getInstance().requestSkus()
    }

    /**
     * The holder is initialized here, before onCreate runs, and again in onCreate.
     */
    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        AppContextHolder.init(this)
    }

    /**
     * initFunReport runs first so that initPush and reportFontScale are called after the report
     * SDK's init.
     */
    fun initApp() {
        initFunReport()
        initPush()
        initPaySdk()
        initOcr()
        UIHelper.init(this)
        reportFontScale()

        sdksInitialized = true

        // Chains onto any existing handler: the stack trace is logged first, then the previous
        // handler runs (it may end the process).
        val originalHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { t, e ->
            Logger.e(e.stackTraceToString())
            originalHandler?.uncaughtException(t, e)
        }
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        AppContextHolder.init(this)

        // Processes not named after the package get a WebView data directory suffix, because from
        // Android P one WebView data directory can't be shared by several processes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val processName = getProcessName()
            if (!TextUtils.equals(packageName, processName)) {
                WebView.setDataDirectorySuffix(processName)
            }
        }

        // MMKV is initialized before the AppSettings reads that follow in this method.
        MMKV.initialize(this)

        // 仅在主进程（包名进程）初始化
        if (ProcessUtils.isMainProcess(this, null) &&
            AppSettings.isPrivacyAccepted) {
            // Without privacy acceptance, neither activity tracking nor any SDK starts in
            // onCreate.
            registerLifecycleCallbacks()
            initApp()
        }

        // Runs in every process whatever the privacy state; 0 means unset, so the first launch
        // stores the current time and later launches keep it.
        if (AppSettings.firstOpenTime == 0L) {
            AppSettings.firstOpenTime = System.currentTimeMillis()
        }
    }

    private fun registerLifecycleCallbacks() {
        // currentActivity tracks only the main screen and is cleared when that activity is destroyed,
        // so a destroyed instance is not held.
        registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                Logger.log("***### onActivityCreated", activity)
                // Only MainVActivity instances are tracked; all other activities are only logged.
                if (activity is MainVActivity) {
                    currentActivity = activity
                }
            }

            override fun onActivityStarted(activity: Activity) {
                Logger.log("***### onActivityStarted", activity)
            }

            override fun onActivityResumed(activity: Activity) {
                Logger.log("***### onActivityResumed", activity)
                if (activity is MainVActivity) {
                    currentActivity = activity
                }
            }

            override fun onActivityPaused(activity: Activity) {
                Logger.log("***### onActivityPaused", activity)
            }

            override fun onActivityStopped(activity: Activity) {
                Logger.log("***### onActivityStopped", activity)
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            }

            override fun onActivityDestroyed(activity: Activity) {
                Logger.log("***### onActivityDestroyed", activity)
                if (activity is MainVActivity) {
                    currentActivity = null
                }
            }
        })
    }

    private fun initOcr() {
        // OcrTokenListener handles the token result, saving it and initializing the OCR API.
        OCR.getInstance(this).initAccessToken(OcrTokenListener(), this)
    }

    companion object {
        /**
         * A notNull delegate: reading App.instance before onCreate assigns it throws
         * IllegalStateException.
         */
        var instance: App by Delegates.notNull()
    }
}
