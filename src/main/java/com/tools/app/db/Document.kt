package com.tools.app.db

import org.json.JSONArray
import java.io.Serializable

/**
 * A saved result: the file it is stored as (path, title), its type tag, the recognition content
 * (JSON or text as each screen writes it) and its images (a JSON array of paths).
 */
class Document : Serializable {
    var id: Long = 0
    var title: String = ""
    var path: String = ""
    var type: String = ""
    var content: String = ""
    var imgPath: String = ""
    var size: Long = 0
    var createTime: Long = System.currentTimeMillis()
    var editTime: Long = createTime

    fun imageArrayList(): ArrayList<String> {
        val list = ArrayList<String>()
        if (imgPath.isEmpty()) return list
        val ja = JSONArray(imgPath)
        for (i in 0 until ja.length()) list.add(ja.optString(i))
        return list
    }

    fun cover(): String = imageArrayList().firstOrNull() ?: ""

    override fun toString(): String = "Document(id=$id, title=$title, path=$path, type=$type, size=$size)"
}
