/*
 * Receives the OCR SDK's access-token result, stores it in AppSettings and passes a token to
 * initBaiduApi. On success a null token is still stored but the API isn't initialized; on error
 * the API is initialized with the stored token, or an empty string when none is stored.
 */
package com.tools.app

import com.baidu.ocr.sdk.OnResultListener
import com.baidu.ocr.sdk.exception.OCRError
import com.baidu.ocr.sdk.model.AccessToken
import com.tools.app.base.AppSettings
import com.tools.app.common.initBaiduApi
import com.tools.app.utils.Logger

class OcrTokenListener: OnResultListener<AccessToken> {
    override fun onResult(result: AccessToken?) {
        Logger.d("ocr token GET=>${result?.accessToken?.let { "***" }}")
        AppSettings.setBaiduToken(result?.accessToken)
        result?.accessToken?.let { token ->
            Logger.d("init api")
            initBaiduApi(token)
        }
    }

    override fun onError(error: OCRError?) {
        Logger.d("ocr token get ERROR->$error")
        // fall back to the last saved token
        val token = AppSettings.getBaiduToken()?: ""
        initBaiduApi(token)
    }
}
