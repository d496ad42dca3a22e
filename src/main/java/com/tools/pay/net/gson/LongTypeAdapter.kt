/*
 * Gson adapter that reads a JSON number or numeric string as a Long. Null, blank, fractional,
 * out-of-range or structured values give 0.
 */
package com.tools.pay.net.gson

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

class LongTypeAdapter : TypeAdapter<Long>() {
    override fun read(reader: JsonReader?): Long {
        return when (reader?.peek()) {
            // For example 1700000000000 reads intact, but 1.5 makes nextLong fail and is consumed
            // by nextDouble, giving 0.
            JsonToken.NUMBER -> {
                // A number that is not a long is consumed and read as 0
                runCatching { reader.nextLong() }.onFailure { reader.nextDouble() }.getOrNull() ?: 0L
            }
            JsonToken.STRING -> {
                val l = reader.nextString()
                // A string must hold a whole number: "15" gives 15, but "15.0" gives 0.
                if (l.isNullOrBlank()) 0L else l.toLongOrNull() ?: 0
            }
            JsonToken.NULL -> {
                reader.nextNull()
                0
            }
            else -> {
                reader?.skipValue()
                0
            }
        }
    }

    override fun write(
        out: JsonWriter?,
        value: Long?
    ) {
        out?.value(value)
    }
}
