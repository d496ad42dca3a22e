/*
 * Gson reads zhName, enName and count as integers here, and only the count has a getter.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

/**
 * 标签计数类
 * 用于统计标签及其对应的中英文名称及计数
 */
public final class LabelCount {
    @SerializedName("zhName")
    private int zhName;

    @SerializedName("count")
    private int count;

    @SerializedName("enName")
    private int enName;

    /**
     * 获取计数
     * @return 计数
     */
    public final int getCount() {
        return count;
    }
}
