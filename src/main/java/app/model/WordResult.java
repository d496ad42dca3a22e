/*
 * Holds one words string that Gson reads; it is null when the key is absent, because it has no
 * default.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.Nullable;

public final class WordResult {
    @SerializedName("words")
    @Nullable
    private String words;

    /**
     * 获取文字
     * @return 文字
     */
    @Nullable
    public final String getWords() {
        return words;
    }
}
