/*
 * Gson wrapper for invoice-style OCR responses. The payload sits under "words_result", and success
 * means error_code is present and equal to 0. Province and InvoiceType are extra top-level
 * strings.
 */
package com.tools.app.net;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class InvoiceResponse<T> extends BaseResponse {
    @SerializedName("words_result")
    @Nullable
    private T wordsResult;
    @SerializedName("log_id")
    @Nullable
    private String logId;
    @SerializedName("error_msg")
    @Nullable
    private String errorMsg;
    /**
     * Starts as "" so that getProvince, like getInvoiceType, returns a non-null string when the
     * JSON has no such key.
     */
    @SerializedName("Province")
    @NotNull
    private String province = "";
    @SerializedName("InvoiceType")
    @NotNull
    private String invoiceType = "";
    @SerializedName("error_code")
    @Nullable
    private Integer errorCode = 0;
    @SerializedName("words_result_num")
    @Nullable
    private Integer wordsResultNum = 0;

    @Nullable
    public final T getWordsResult() {
        return this.wordsResult;
    }

    @NotNull
    public final String getInvoiceType() {
        return this.invoiceType;
    }

    public final boolean isSuccess() {
        return this.errorCode != null && this.errorCode == 0;
    }

    @NotNull
    public final String getProvince() {
        return this.province;
    }
}
