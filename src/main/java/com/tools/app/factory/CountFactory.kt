package com.tools.app.factory

import android.content.Context
import android.util.Base64
import com.tools.app.net.getCountApi
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import java.io.File
import java.io.IOException

/**
 * The counting types of ItemCategories (the "js_*" keys): their titles and units, the module the
 * capture-result screen uses for them, and the request to the counting server.
 */
object CountFactory {

    @JvmStatic
    fun isCountType(type: String): Boolean = type in ItemCategories.getJsKeys()

    fun getTitle(context: Context, type: String): String {
        val index = ItemCategories.getJsKeys().indexOf(type)
        return if (index < 0) type else context.getString(ItemCategories.getCountTypeTitles()[index])
    }

    fun getUnit(type: String): String {
        val index = ItemCategories.getJsKeys().indexOf(type)
        return if (index < 0) "" else ItemCategories.getCountUnits()[index]
    }

    fun createModule(type: String, context: Context): OcrModule = CountOcrModule(type, context)

    /**
     * Sends the picture and the count type to the counting server and returns the count of the
     * first label. Blocking: call it off the main thread. A failed answer throws IOException.
     */
    fun countItems(path: String, type: String): Int {
        val json = JSONObject()
            .put("type", type)
            .put("image", Base64.encodeToString(File(path).readBytes(), Base64.NO_WRAP))
        val body = json.toString().toRequestBody("application/json; charset=utf-8".toMediaType())
        val response = getCountApi().countItems(body).execute().body()
        if (response == null || !response.isSuccess()) throw IOException("count failed")
        return response.result?.firstOrNull()?.count ?: 0
    }
}
