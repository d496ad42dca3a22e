/*
 * Gson adapter that always reads a non-null BigDecimal, using zero when no number can be parsed;
 * writing hands the value straight to the JsonWriter.
 */
package com.tools.app.net.gson

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.io.IOException
import java.math.BigDecimal

class BigDecimalTypeAdapter : TypeAdapter<BigDecimal?>() {
    @Throws(IOException::class)
    override fun read(reader: JsonReader?): BigDecimal {
        val token = reader?.peek()
        return when (token) {
            // Both token kinds are read as text, so the digits stay exact (0.10 stays 0.10); blank
            // text gives zero.
            JsonToken.NUMBER, JsonToken.STRING -> {
                val value = reader!!.nextString()
                if (value.isNullOrBlank()) {
                    BigDecimal.ZERO
                } else {
                    value.toBigDecimalOrNull() ?: BigDecimal.ZERO
                }
            }

            JsonToken.NULL -> {
                reader!!.nextNull()
                BigDecimal.ZERO
            }

            else -> {
                // Objects, arrays and booleans are skipped whole, which keeps the reader on the
                // next value.
                reader?.skipValue()
                BigDecimal.ZERO
            }
        }
    }

    @Throws(IOException::class)
    override fun write(writer: JsonWriter?, value: BigDecimal?) {
        writer?.value(value)
    }
}
