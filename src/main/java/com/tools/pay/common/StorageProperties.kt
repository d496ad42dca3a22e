/*
 * Factory functions, one per SharedPreferences value type, that build a PreferenceProperty from a
 * key, a reader and a writer over Storage.sp.
 */
package com.tools.pay.common

/**
 * A null default reads as false. Each write opens a new editor and saves it with apply, which
 * returns without waiting for the disk write.
 */
internal fun Storage.booleanProperty(key: String? = null, default: Boolean? = null) = PreferenceProperty(
    key,
    { sp.getBoolean(it, default ?: false) },
    { k, v -> sp.edit().putBoolean(k, v).apply() }
)

internal fun Storage.stringProperty(key: String? = null, default: String? = null) = PreferenceProperty(
    key,
    { sp.getString(it, default ?: "") },
    { k, v -> sp.edit().putString(k, v).apply() }
)

internal fun Storage.floatProperty(key: String? = null, default: Float? = null) = PreferenceProperty(
    key,
    { sp.getFloat(it, default ?: 0f) },
    { k, v -> sp.edit().putFloat(k, v).apply() }
)

internal fun Storage.intProperty(key: String? = null, default: Int? = null) = PreferenceProperty(
    key,
    { sp.getInt(it, default ?: 0) },
    { k, v -> sp.edit().putInt(k, v).apply() }
)

/**
 * A missing key reads as 0L unless a default is given.
 */
internal fun Storage.longProperty(key: String? = null, default: Long? = null) = PreferenceProperty(
    key,
    { sp.getLong(it, default ?: 0L) },
    { k, v -> sp.edit().putLong(k, v).apply() }
)

/**
 * A missing key returns the given default, or a new empty mutable set when none is given.
 */
internal fun Storage.stringSetProperty(key: String? = null, default: Set<String>? = null) = PreferenceProperty(
    key,
    { sp.getStringSet(it, default ?: mutableSetOf()) },
    { k, v -> sp.edit().putStringSet(k, v).apply() }
)
