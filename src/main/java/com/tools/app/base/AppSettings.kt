/*
 * Keeps app preferences in the default MMKV instance, opened in multi-process mode. Each var
 * delegates to a StorageProperty, so every access reads or writes MMKV directly under its key or,
 * when the key is null, under the property name.
 */
package com.tools.app.base

import com.tencent.mmkv.MMKV

object AppSettings {

    private val kv: MMKV = MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, null)
    /**
     * The stores sit above the vars that delegate to them because a `by` value is read at object
     * init, and a store declared later would still be null there.
     */
    private val firstStartStore =   storage("firstStart", true)
    /**
     * No key is given, so this value is stored under the name isPrivacyAccepted.
     */
    private val privacyStore =  storageBoolean()
    private val ocrTryStore =  storageInt("try_ocr")
    private val forceIbuStore =  storageBoolean("k_isIbu")
    private val reportIbuStore =  storageBoolean("k_report_ibu")
    private val vipAutoCheckStore =  storageBoolean("k_vip_heck")
    private val firstOpenTimeStore =  storageLong("k_app_open_time")
    private val firstOpenCouponStore =  storageLong("k_fispotim")

    var firstStart by firstStartStore

    var isPrivacyAccepted by privacyStore

    var ocrTryCount by ocrTryStore

    var forceToIbu by forceIbuStore

    var hasReportIbu by reportIbuStore

    var vipAutoCheck by vipAutoCheckStore

    var firstOpenTime by firstOpenTimeStore

    var firstOpenPayCouponTime by firstOpenCouponStore

    private val noClearKv: MMKV = MMKV.mmkvWithID("no_clear")


     /**
      * For tag "ocr" at count 2, this stores 3 under k_try_count_ocr.
      */
     fun incrementTryCount(tag:String){
        val c = getTryCount(tag)
        kv.encode("k_try_count_$tag", c + 1)
    }
     fun getTryCount(tag:String):Int{
        return kv.decodeInt("k_try_count_$tag")
    }

     fun getCounter(something: String): Int{
        return kv.decodeInt("k_dosomthct_${something}", 0)
    }
     fun clearAll(){
        // This leaves noClearKv untouched, because it is a separate instance.
        kv.clearAll()
    }

     fun setCounter(something: String, i: Int) {
        kv.encode("k_dosomthct_${something}", i)
    }

    fun getKv(): MMKV = kv
    fun getBaiduToken(): String? {
        return kv.decodeString("k_baidu_token", "")
    }
    fun setBaiduToken(value:String?){
        kv.encode("k_baidu_token", value)
    }


    fun setCameraFlash(value:Int) { kv.encode("k_camera_flash", value) }
    fun getCameraFlash():Int = kv.decodeInt("k_camera_flash", 0)
}
