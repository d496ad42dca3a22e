package com.tools.pay.common

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** A Storage property kept in preferences under [key], or the property's name when null. */
internal class PreferenceProperty<T>(
    private val key: String?,
    private val get: (String) -> T,
    private val set: (String, T) -> Unit,
) : ReadWriteProperty<Storage, T> {
    override fun getValue(thisRef: Storage, property: KProperty<*>): T = get(key ?: property.name)

    override fun setValue(thisRef: Storage, property: KProperty<*>, value: T) = set(key ?: property.name, value)
}
