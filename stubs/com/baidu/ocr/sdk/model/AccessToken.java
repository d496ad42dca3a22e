// Stand-in for Baidu's OCR Android SDK (com.baidu.ocr.sdk.model.AccessToken): the token the SDK obtained.
package com.baidu.ocr.sdk.model;

public class AccessToken {
    private final String accessToken;

    public AccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
