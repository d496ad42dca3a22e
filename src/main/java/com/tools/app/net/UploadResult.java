/*
 * Gson model for the file-upload reply. A caller reads the uploaded file's address through
 * getContent().getSourceUrl(); content is null when the reply has no content object.
 */
package com.tools.app.net;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class UploadResult {
    @SerializedName("code")
    private int code;
    @SerializedName("msg")
    @NotNull
    private String msg = "";
    @SerializedName("failure")
    private boolean failure = true;
    @SerializedName("success")
    private boolean success = true;
    @SerializedName("content")
    @Nullable
    private Content content;

    @Nullable
    public final Content getContent() {
        return this.content;
    }

    public static final class Content {
        /**
         * Gson matches the key in this annotation, not the field name, so the string must keep the
         * server's exact spelling.
         */
        @SerializedName("sourceURl")
        @NotNull
        private String sourceUrl = "";

        @NotNull
        public final String getSourceUrl() {
            return this.sourceUrl;
        }
    }
}
