/*
 * Gson wrapper with its payload under "result". Success comes from the inherited message status,
 * which must be present and carry code 200.
 */
package com.tools.app.net;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.Nullable;

public final class ResultResponse<T> extends BaseResponse {
    @SerializedName("result")
    @Nullable
    private T result;

    @Nullable
    public final T getResult() {
        return this.result;
    }

    public final boolean isSuccess() {
        StatusInfo message = this.getMessage();
        return message != null && message.isOk();
    }
}
