// Stand-in for Baidu's OCR Android SDK (com.baidu.ocr.sdk.exception.OCRError): an SDK or server error with its code.
package com.baidu.ocr.sdk.exception;

public class OCRError extends Exception {
    private final int errorCode;

    public OCRError(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String toString() {
        return "OCRError(" + errorCode + ", " + getMessage() + ")";
    }
}
