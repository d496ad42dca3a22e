/*
 * Gson wrapper for responses whose payload sits under "data", with the numeric "error_code"
 * deciding success.
 */
package com.tools.app.net;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.Nullable;

public final class DataResponse<T> extends BaseResponse {
    @SerializedName("data")
    @Nullable
    private T data;
    @SerializedName("log_id")
    @Nullable
    private String logId;
    @SerializedName("error_msg")
    @Nullable
    private String errorMsg;
    /**
     * The initial 0 stays when the JSON has no error_code key, so a response without that key
     * counts as a success in isSuccess.
     */
    @SerializedName("error_code")
    @Nullable
    private Integer errorCode = 0;
    @SerializedName("result_num")
    @Nullable
    private Integer resultNum = 0;

    @Nullable
    public final T getData() {
        return this.data;
    }

    /**
     * This uses the opposite convention from RetResponse: here 0 means success, not 200.
     */
    public final boolean isSuccess() {
        return this.errorCode != null && this.errorCode == 0;
    }
}
