/*
 * Gson adapter that reads a JSON number or numeric string as a BigDecimal. Null, blank,
 * unparseable and structured values become ZERO, so reads never return null.
 */
package com.tools.pay.net.gson

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.math.BigDecimal

/**
 * 数字转 [BigDecimal]。
 */
class BigDecimalTypeAdapter : TypeAdapter<BigDecimal>(){

    override fun read(reader: JsonReader?): BigDecimal = when (reader?.peek()) {
        JsonToken.NUMBER, JsonToken.STRING -> {
            val raw = reader.nextString()
            // A string such as "12.50" keeps its scale as 12.50, while "" or "abc" falls back to
            // ZERO.
            if (raw.isNullOrBlank()) BigDecimal.ZERO else raw.toBigDecimalOrNull() ?: BigDecimal.ZERO
        }

        JsonToken.NULL -> {
            reader.nextNull()
            BigDecimal.ZERO
        }

        else -> {
            reader?.skipValue()
            BigDecimal.ZERO
        }
    }

    override fun write(
        out: JsonWriter?,
        value: BigDecimal?
    ) {
        out?.value(value)
    }
}
