/*
 * Holds a translation response: the from and to values plus a list of segment pairs, each with its
 * source text and translated text.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TranslationResult {
    @SerializedName("from")
    @NotNull
    private String from = "";

    /**
     * Null when the response leaves out trans_result; from each item only the dst text is exposed.
     */
    @SerializedName("trans_result")
    @Nullable
    private List<TranslationItem> transResult;

    @SerializedName("to")
    @NotNull
    private String to = "";

    /**
     * 获取翻译结果
     * @return 翻译结果
     */
    @Nullable
    public final List<TranslationItem> getTransResult() {
        return transResult;
    }

    /**
     * 翻译结果类
     */
    public static final class TranslationItem {
        @SerializedName("src")
        @NotNull
        private String src = "";

        @SerializedName("dst")
        @NotNull
        private String dst = "";

        /**
         * 获取译文
         * @return 译文
         */
        @NotNull
        public final String getDst() {
            return dst;
        }
    }
}
