/*
 * Gson adapter that maps any JSON scalar to a String. Booleans become "true" or "false", while
 * null, arrays and objects become "".
 */
package com.tools.pay.net.gson

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

/**
 * 统一 JSON 映射为 [String]，忽略类型差异。
 */
class StringTypeAdapter : TypeAdapter<String>(){

    override fun read(reader: JsonReader?): String = when (reader?.peek()) {
        // A fractional number keeps its written text, so 1.50 reads as "1.50".
        JsonToken.STRING, JsonToken.NUMBER -> reader.nextString()
        JsonToken.BOOLEAN -> reader.nextBoolean().toString()
        JsonToken.NULL -> {
            reader.nextNull()
            ""
        }

        else -> {
            reader?.skipValue()
            ""
        }
    }

    override fun write(out: JsonWriter?, value: String?) {
        out?.value(value)
    }
}
