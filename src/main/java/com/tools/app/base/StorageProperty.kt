/*
 * Adapts a pair of key-based decode and encode functions into a Kotlin read-write delegate. Its
 * helpers bind that delegate to the MMKV instance of AppSettings, each with a fixed default.
 */
package com.tools.app.base

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class StorageProperty<V>(
    private val key: String?,
    private val decode: (key:String)-> V,
    private val encode: (key:String, value:V)-> Boolean
): ReadWriteProperty<Any, V>  {

    override fun getValue(thisRef: Any, property: KProperty<*>): V {
        // A null key falls back to the property name, for example isPrivacyAccepted.
        return decode(key ?: property.name)
    }

    override fun setValue(thisRef: Any, property: KProperty<*>, value: V) {
        // The Boolean result of encode is dropped.
        encode(key ?: property.name, value)
    }


}

/**
 * AppSettings' stores: each reads and writes its key in AppSettings' MMKV when the property is used.
 */
internal fun storage(key: String?, default: Boolean) = StorageProperty(key,
    { AppSettings.getKv().decodeBool(it, default) }, { k, v -> AppSettings.getKv().encode(k, v) })

/**
 * Missing values read as false.
 */
internal fun storageBoolean(key: String? = null) = storage(key, false)

/**
 * Missing values read as 0. The key parameter has no default but may be null.
 */
internal fun storageInt(key: String?) = StorageProperty(key,
    { AppSettings.getKv().decodeInt(it, 0) }, { k, v -> AppSettings.getKv().encode(k, v) })

internal fun storageLong(key: String?) = StorageProperty(key,
    { AppSettings.getKv().decodeLong(it, 0L) }, { k, v -> AppSettings.getKv().encode(k, v) })
