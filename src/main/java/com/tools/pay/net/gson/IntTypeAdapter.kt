/*
 * Gson adapter that reads a JSON number or numeric string as an Int. Null, blank, fractional,
 * out-of-range or structured values give 0.
 */
package com.tools.pay.net.gson

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

class IntTypeAdapter : TypeAdapter<Int>(){
    override fun read(reader: JsonReader?): Int {
        return when (reader?.peek()) {
            // For example 42 reads as 42, while 2.5 or 3000000000 make nextInt fail, and
            // nextDouble then moves past them, leaving 0.
            JsonToken.NUMBER -> {
                // A number that is not an int is consumed and read as 0
                runCatching { reader.nextInt() }.onFailure { reader.nextDouble() }.getOrNull() ?: 0
            }
            JsonToken.STRING -> {
                val str = reader.nextString()
                if (str.isNullOrBlank()) 0 else str.toIntOrNull() ?: 0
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
        value: Int?
    ) {
        out?.value(value)
    }
}
