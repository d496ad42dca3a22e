package com.tools.app.base

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class StorageProperty<V>(
    private val key: String?,
    private val decode: (key:String)-> V,
    private val encode: (key:String, value:V)-> Boolean
): ReadWriteProperty<Any, V>  {

    override fun getValue(thisRef: Any, property: KProperty<*>): V {
        // A null key falls back to the property name. Encode's Boolean result is discarded.
        return decode(key ?: property.name)
    }

    override fun setValue(thisRef: Any, property: KProperty<*>, value: V) {
        encode(key ?: property.name, value)
    }


}
