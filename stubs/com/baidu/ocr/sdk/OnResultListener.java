// Stand-in for Baidu's OCR Android SDK (com.baidu.ocr.sdk.OnResultListener): the callback of every SDK call.
package com.baidu.ocr.sdk;

import com.baidu.ocr.sdk.exception.OCRError;

public interface OnResultListener<T> {
    void onResult(T result);

    void onError(OCRError error);
}
