/*
 * Gson base for the response wrappers; it holds the optional "message" status block that
 * subclasses can read.
 */
package com.tools.app.net;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.Nullable;

public class BaseResponse {
    @SerializedName("message")
    @Nullable
    private StatusInfo message;

    @Nullable
    public final StatusInfo getMessage() {
        return this.message;
    }
}
