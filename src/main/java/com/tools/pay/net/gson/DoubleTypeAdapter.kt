/*
 * Gson adapter that reads a JSON number or numeric string as a Double. Null, blank or unparseable
 * input gives 0.0, and arrays or objects are skipped.
 */
package com.tools.pay.net.gson

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

/**
 * 字符串转 [java.lang.Double] 包装类型。
 */
class DoubleTypeAdapter : TypeAdapter<Double>() {
    override fun read(reader: JsonReader?): Double = when (reader?.peek()) {
        JsonToken.NUMBER -> reader.nextDouble()
        JsonToken.STRING -> {
            val raw = reader.nextString()
            // A string such as "3.5" parses to 3.5, while "n/a" falls back to 0.0.
            if (raw.isNullOrBlank()) 0.0 else raw.toDoubleOrNull() ?: 0.0
        }

        JsonToken.NULL -> {
            reader.nextNull()
            0.0
        }

        else -> {
            reader?.skipValue()
            0.0
        }
    }

    override fun write(
        out: JsonWriter?,
        value: Double?
    ) {
        out?.value(value)
    }
}
