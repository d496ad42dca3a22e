/*
 * A base type whose subclasses flatten their fields into an ordered map of display labels to
 * values.
 */
package app.model;

import org.apache.commons.collections4.map.LinkedMap;
import org.jetbrains.annotations.NotNull;

/**
 * 信息项抽象类
 * 用于存储信息项的映射
 */
public abstract class InfoItem {
    @NotNull
    public abstract LinkedMap<String, String> getInfoMap();
}
