/*
 * Gson wrapper with its payload under "results" that uses the same error_code rule as
 * DataResponse. Because errorCode starts at 0, a reply without that key counts as a success.
 */
package com.tools.app.net;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.Nullable;

public final class ResultsResponse<T> extends BaseResponse {
    @SerializedName("results")
    @Nullable
    private T results;
    @SerializedName("log_id")
    @Nullable
    private String logId;
    @SerializedName("error_msg")
    @Nullable
    private String errorMsg;
    @SerializedName("error_code")
    @Nullable
    private Integer errorCode = 0;
    @SerializedName("result_num")
    @Nullable
    private Integer resultNum = 0;

    @Nullable
    public final T getResults() {
        return this.results;
    }

    public final boolean isSuccess() {
        return this.errorCode != null && this.errorCode == 0;
    }
}
