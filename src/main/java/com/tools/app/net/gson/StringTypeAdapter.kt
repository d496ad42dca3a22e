/*
 * Gson adapter that always reads a non-null String: strings and numbers keep their text, booleans
 * become "true" or "false", and anything else becomes "".
 */
package com.tools.app.net.gson

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.io.IOException

class StringTypeAdapter : TypeAdapter<String?>() {
    @Throws(IOException::class)
    override fun read(reader: JsonReader?): String {
        val token = reader?.peek()
        var value: String = ""
        when (token) {
            JsonToken.STRING, JsonToken.NUMBER -> {
                // A number comes back as its literal text, so 12.50 gives "12.50".
                value = reader!!.nextString()
            }

            JsonToken.BOOLEAN -> {
                value = if (reader!!.nextBoolean()) "true" else "false"
            }

            JsonToken.NULL -> {
                reader!!.nextNull()
            }

            else -> {
                // Objects and arrays are skipped whole and leave the empty string.
                reader?.skipValue()
            }

        }
        return value
    }

    @Throws(IOException::class)
    override fun write(out: JsonWriter?, value: String?) {
        out?.value(value)
    }
}
