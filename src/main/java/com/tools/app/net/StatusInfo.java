/*
 * Status block decoded from a response's "message" object. isOk is true only for code 200, so a
 * missing code stays 0 and counts as not OK.
 */
package com.tools.app.net;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.Nullable;

public final class StatusInfo {
    @SerializedName("code")
    private int code;
    @SerializedName("messageInfo")
    @Nullable
    private String messageInfo;
    @SerializedName("serverTime")
    private long serverTime;

    public final boolean isOk() {
        return this.code == 200;
    }
}
