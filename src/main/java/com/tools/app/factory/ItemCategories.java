package com.tools.app.factory;

import com.hnmg.scanner.dog.R;

import java.util.List;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

/**
 * 计数类型辅助类
 * 提供计数类型的标题资源、对应的键名和单位
 */
public final class ItemCategories {
    
    /**
     * The title at index i, the key at index i of jsKeys and the unit at index i of countUnits
     * describe the same count type. Each list holds 17 entries, so add, remove or reorder entries
     * in all three lists together.
     */
    @NotNull
    private static final List<Integer> countTypeTitles = CollectionsKt.listOf(
        R.string.title_count_type_0_1,
        R.string.title_count_type_0_2,
        R.string.title_count_type_0_3,
        R.string.title_count_type_0_4,
        R.string.title_count_type_0_5,
        R.string.title_count_type_0_6,
        R.string.title_count_type_0_7,
        R.string.title_count_type_0_8,
        R.string.title_count_type_1_1,
        R.string.title_count_type_1_2,
        R.string.title_count_type_1_3,
        R.string.title_count_type_1_4,
        R.string.title_count_type_2_1,
        R.string.title_count_type_2_2,
        R.string.title_count_type_2_3,
        R.string.title_count_type_2_4,
        R.string.title_count_type_2_5

    );
    /**
     * Kept in the same order as countTypeTitles. For example, index 12 pairs "js_zz" with
     * title_count_type_2_1 and the unit "颗".
     */
    @NotNull
    private static final List<String> jsKeys = CollectionsKt.listOf(
        "js_gg",
        "js_fg",
        "js_tyg",
        "js_gj",
        "js_lk",
        "js_pk",
        "js_ym",
        "js_fm",
        "js_tyyx",
        "js_tyfx",
        "js_tykx",
        "js_tysx",
        "js_zz",
        "js_nk",
        "js_blj",
        "js_jn",
        "js_yw"
    );


    // 各计数类型对应的单位
    @NotNull
    private static final List<String> countUnits = CollectionsKt.listOf(
        "根",     "根", "根", "根", "根", "根", "根", "根", "根","根", "根", "根", "颗", "颗", "卷",
        "颗", "颗"

    );

    /**
     * 获取计数类型标题资源列表
     *
     * @return 计数类型标题资源列表
     */
    @NotNull
    public static List<Integer> getCountTypeTitles() {
        // Returns the same shared list on every call, not a new copy.
        return countTypeTitles;
    }
    /**
     * 获取计数类型jsKey
     *
     * @return 计数类型jsKey
     */
    @NotNull
    public static List<String> getJsKeys() {
        return jsKeys;
    }

    /**
     * 获取计数类型单位
     *
     * @return 计数类型单位
     */
    @NotNull
    public static List<String> getCountUnits() {
        return countUnits;
    }
}
