/*
 * Gson adapter that reads a JSON number or numeric string as a Float. Null, blank, unparseable or
 * structured values give 0f.
 */
package com.tools.pay.net.gson

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

class FloatTypeAdapter : TypeAdapter<Float>(){
    override fun read(reader: JsonReader?): Float =
        when(reader?.peek()){
            // The number is read at double precision and then narrowed, so digits beyond float
            // precision are rounded away.
            JsonToken.NUMBER -> reader.nextDouble().toFloat()
            JsonToken.STRING -> {
                val f = reader.nextString()
                if (f.isNullOrBlank()) 0f else f.toFloatOrNull() ?: 0f
            }
            JsonToken.NULL -> {
                reader.nextNull()
                0f
            }
            else -> {
                reader?.skipValue()
                0f
            }
        }

    override fun write(
        out: JsonWriter?,
        value: Float?
    ) {
        out?.value(value)
    }
}
