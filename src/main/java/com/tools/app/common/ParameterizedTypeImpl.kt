package com.tools.app.common

import com.google.gson.Gson
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/** The type `List<arg>`, for Gson.fromJson. */
class ParameterizedTypeImpl(private val arg: Class<*>) : ParameterizedType {
    override fun getActualTypeArguments(): Array<Type> = arrayOf(arg)
    override fun getRawType(): Type = List::class.java
    override fun getOwnerType(): Type? = null
}

val gson: Gson = Gson()
