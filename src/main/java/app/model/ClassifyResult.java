/*
 * Holds one image classification entry with a name, score, root category, keyword and optional
 * encyclopedia data. The string fields fall back to empty when their key is missing; baikeInfo
 * stays null unless the response includes a baike_info object.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 识别信息类
 * 用于存储识别结果
 */
public final class ClassifyResult {
    @SerializedName("name")
    @NotNull
    private String name = "";

    /**
     * The confidence value as parsed, or 0 when the key is absent.
     */
    @SerializedName("score")
    private float score;

    @SerializedName("root")
    @NotNull
    private String root = "";

    @SerializedName("baike_info")
    @Nullable
    private BaikeInfo baikeInfo;

    @SerializedName("keyword")
    @NotNull
    private String keyword = "";

    /**
     * 获取得分
     * @return 得分
     */
    public final float getScore() {
        return score;
    }

    /**
     * 获取关键词
     * @return 关键词
     */
    @NotNull
    public final String getKeyword() {
        return keyword;
    }

    /**
     * 获取百科信息
     * @return 百科信息
     */
    @Nullable
    public final BaikeInfo getBaikeInfo() {
        return baikeInfo;
    }

    /**
     * 获取名称
     * @return 名称
     */
    @NotNull
    public final String getName() {
        return name;
    }
}
