// Stand-in for Baidu's OCR Android SDK (com.baidu.ocr.sdk.model.OcrResponseResult): the server's JSON answer as text.
package com.baidu.ocr.sdk.model;

public class OcrResponseResult {
    private final String jsonRes;

    public OcrResponseResult(String jsonRes) {
        this.jsonRes = jsonRes;
    }

    public String getJsonRes() {
        return jsonRes;
    }
}
