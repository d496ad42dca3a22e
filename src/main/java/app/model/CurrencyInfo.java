/*
 * Holds a currency recognition result and turns its non-empty fields into ordered label-value
 * pairs for display. getInfoMap adds the currency name, code, denomination and year in that fixed
 * order and skips any value that is null or empty, so a response that carries only a code yields a
 * single entry.
 */
package app.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import org.apache.commons.collections4.map.LinkedMap;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 货币信息类
 * 用于存储货币相关信息
 */
public final class CurrencyInfo extends InfoItem {

    @SerializedName("currencyName")
    @NotNull
    private String currencyName = "";

    @SerializedName("currencyCode")
    @NotNull
    private String currencyCode = "";

    @SerializedName("currencyDenomination")
    @NotNull
    private String currencyDenomination = "";

    @SerializedName("year")
    @Nullable
    private String year = "";

    /**
     * Gson parses this flag, but getInfoMap does not use it.
     */
    @SerializedName("hasdetail")
    private int hasDetail;

    @Override
    @NotNull
    public LinkedMap<String, String> getInfoMap() {
//      获取信息映射
        LinkedMap<String, String> map = new LinkedMap<>();
        if (!TextUtils.isEmpty(currencyName)) {
            map.put("货币名称", currencyName);
        }
        if (!TextUtils.isEmpty(currencyCode)) {
            map.put("货币代码", currencyCode);
        }
        if (!TextUtils.isEmpty(currencyDenomination)) {
            map.put("面值", currencyDenomination);
        }
        // year is nullable; TextUtils.isEmpty treats null as empty, so a null year is left out
        // instead of becoming the text "null".
        if (!TextUtils.isEmpty(year)) {
            map.put("年份", String.valueOf(year));
        }
        return map;
    }
}
