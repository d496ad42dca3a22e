/*
 * Holds a wine recognition result with Chinese and English forms of the name, region, sub-region,
 * winery, grape and country, plus color, sugar and tasting details. getInfoMap builds the display
 * map from a subset: the Chinese name, country, region and winery, the sugar classification and
 * the description, added in that order, each skipped when null or empty. The English fields,
 * color, grape, tasting temperature and hasDetail are parsed but never put into the map.
 */
package app.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import org.apache.commons.collections4.map.LinkedMap;
import org.jetbrains.annotations.NotNull;

/**
 * 葡萄酒信息类
 * 用于存储葡萄酒相关信息
 */
public final class WineInfo extends InfoItem {

    @SerializedName("wineNameCn")
    @NotNull
    private String wineNameCn = "";

    @SerializedName("classifyByColor")
    @NotNull
    private String classifyByColor = "";

    @SerializedName("subRegionCn")
    @NotNull
    private String subRegionCn = "";

    @SerializedName("subRegionEn")
    @NotNull
    private String subRegionEn = "";

    @SerializedName("regionEn")
    @NotNull
    private String regionEn = "";

    @SerializedName("color")
    @NotNull
    private String color = "";

    @SerializedName("wineNameEn")
    @NotNull
    private String wineNameEn = "";

    @SerializedName("wineryCn")
    @NotNull
    private String wineryCn = "";

    @SerializedName("classifyBySugar")
    @NotNull
    private String classifyBySugar = "";

    @SerializedName("tasteTemperature")
    @NotNull
    private String tasteTemperature = "";

    @SerializedName("regionCn")
    @NotNull
    private String regionCn = "";

    @SerializedName("wineryEn")
    @NotNull
    private String wineryEn = "";

    @SerializedName("grapeCn")
    @NotNull
    private String grapeCn = "";

    @SerializedName("grapeEn")
    @NotNull
    private String grapeEn = "";

    @SerializedName("countryCn")
    @NotNull
    private String countryCn = "";

    @SerializedName("countryEn")
    @NotNull
    private String countryEn = "";

    @SerializedName("hasdetail")
    private int hasDetail;

    @SerializedName("description")
    @NotNull
    private String description = "";

    @Override
    @NotNull
    public LinkedMap<String, String> getInfoMap() {
//      获取信息映射
        LinkedMap<String, String> map = new LinkedMap<>();
        // LinkedMap keeps insertion order, so the order of the checks below is the order in which
        // the labels appear.
        if (!TextUtils.isEmpty(wineNameCn)) {
            map.put("名称", wineNameCn);
        }
        if (!TextUtils.isEmpty(countryCn)) {
            map.put("国家", countryCn);
        }
        if (!TextUtils.isEmpty(regionCn)) {
            map.put("产区", regionCn);
        }
        if (!TextUtils.isEmpty(wineryCn)) {
            map.put("酒庄", wineryCn);
        }
        if (!TextUtils.isEmpty(classifyBySugar)) {
            map.put("糖分类型", classifyBySugar);
        }
        // The description is added last; for example, a result with only a Chinese name and a
        // description maps to two entries, with the name first.
        if (!TextUtils.isEmpty(description)) {
            map.put("酒品描述", description);
        }
        return map;
    }
}
