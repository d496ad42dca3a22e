/*
 * Holds a landmark recognition result whose getInfoMap returns exactly one entry in every case.
 */
package app.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import org.apache.commons.collections4.map.LinkedMap;
import org.jetbrains.annotations.NotNull;

/**
 * 地标信息类
 * 用于存储地标相关信息
 */
public final class LandmarkInfo extends InfoItem {

    @SerializedName("landmark")
    @NotNull
    private String landmark = "";

    @Override
    @NotNull
    public LinkedMap<String, String> getInfoMap() {
//      获取信息映射
        LinkedMap<String, String> map = new LinkedMap<>();
        // An empty or null landmark still produces the entry, with the fallback text saying it
        // could not be recognized.
        if (!TextUtils.isEmpty(landmark)) {
            map.put("地标名称", landmark);
        } else {
            map.put("地标名称", "无法识别");
        }
        return map;
    }
}
