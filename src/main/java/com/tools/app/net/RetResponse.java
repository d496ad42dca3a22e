/*
 * Gson wrapper with its payload under "result". Success needs "ret" to be present and equal to
 * 200, so a reply with no ret key keeps 0 and counts as a failure.
 */
package com.tools.app.net;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.Nullable;

public final class RetResponse<T> extends BaseResponse {
    @SerializedName("result")
    @Nullable
    private T result;
    @SerializedName("ret")
    @Nullable
    private Integer ret = 0;
    @SerializedName("serverTime")
    private long serverTime;

    @Nullable
    public final T getResult() {
        return this.result;
    }

    public final boolean isSuccess() {
        return this.ret != null && this.ret == 200;
    }
}
