/*
 * Holds a categorized word result that Gson fills: one major word, a list of minor words and a
 * type string. Each word entry carries its text and a probability.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 分类词类
 * 用于存储分类词相关信息
 */
public final class CategorizedWords {
    /**
     * Null when the JSON leaves out the list, because no default is assigned, so callers must
     * check before iterating.
     */
    @SerializedName("minor")
    @Nullable
    private List<CategorizedWord> minor;

    @SerializedName("type")
    @NotNull
    private String type = "";

    @SerializedName("major")
    @Nullable
    private CategorizedWord major;

    /**
     * 获取次要分类词
     * @return 次要分类词
     */
    @Nullable
    public final List<CategorizedWord> getMinor() {
        return minor;
    }

    /**
     * 获取主要分类词
     * @return 主要分类词
     */
    @Nullable
    public final CategorizedWord getMajor() {
        return major;
    }

    /**
     * 获取分类词类型
     * @return 分类词类型
     */
    @NotNull
    public final String getType() {
        return type;
    }

    /**
     * 分类词类
     */
    public static final class CategorizedWord {
        /**
         * Gson reads this value, but nothing here exposes it; only the words text can be reached.
         */
        @SerializedName("probability")
        private float probability;

        @SerializedName("words")
        @NotNull
        private String words = "";

        /**
         * 获取词语
         * @return 词语
         */
        @NotNull
        public final String getWords() {
            return words;
        }
    }
}
