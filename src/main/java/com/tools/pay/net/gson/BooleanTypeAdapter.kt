/*
 * Gson adapter that reads a JSON boolean, string or number as a Boolean. Null and any other token
 * give false.
 */
package com.tools.pay.net.gson

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

class BooleanTypeAdapter : TypeAdapter<Boolean>() {
    override fun read(reader: JsonReader?): Boolean = when (reader?.peek()) {
        JsonToken.BOOLEAN -> reader.nextBoolean()
        // Only "true", in any letter case, gives true, so "1" or "yes" read as false.
        JsonToken.STRING -> reader.nextString().toBoolean()
        // A number counts as true when non-zero: 0 gives false, and 1 or -3 give true.
        JsonToken.NUMBER -> reader.nextInt() != 0
        JsonToken.NULL -> {
            reader.nextNull()
            false
        }
        else -> {
            reader?.skipValue()
            false
        }
    }

    override fun write(
        out: JsonWriter?,
        value: Boolean?
    ) {
        out?.value(value)
    }
}
