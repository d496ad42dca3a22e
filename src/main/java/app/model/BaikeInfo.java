/*
 * Holds the encyclopedia entry that Gson reads from a baike_info object. Only the description is
 * exposed, and it is null when the JSON sets it to null.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 百科信息类
 * 用于存储百科相关信息
 */
public final class BaikeInfo {
    @SerializedName("baike_url")
    @NotNull
    private String baikeUrl = "";

    @SerializedName("image_url")
    @NotNull
    private String imageUrl = "";

    @SerializedName("description")
    @Nullable
    private String description = "";

    @Nullable
    public final String getDescription() {
//      获取描述
        return this.description;
    }
}
