/*
 * Holds one food recognition candidate with a name, probability, calorie value and optional
 * encyclopedia data, all filled by Gson from the response keys.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 食物项类
 * 用于存储食物识别结果
 */
public final class FoodItem {
    @SerializedName("probability")
    private float probability;

    @SerializedName("name")
    @NotNull
    private String name = "";

    /**
     * Stays 0 when the key is absent; Gson also reads the has_calorie flag below, but no getter
     * exposes it.
     */
    @SerializedName("calorie")
    private int calorie;

    @SerializedName("has_calorie")
    private boolean hasCalorie;

    /**
     * Null unless the response carries a baike_info object.
     */
    @SerializedName("baike_info")
    @Nullable
    private BaikeInfo baikeInfo;

    /**
     * 获取概率
     * @return 概率
     */
    public final float getProbability() {
        return probability;
    }

    /**
     * 获取卡路里
     * @return 卡路里
     */
    public final int getCalorie() {
        return calorie;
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
