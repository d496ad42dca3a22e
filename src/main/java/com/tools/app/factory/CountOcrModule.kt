/*
 * Counts items in the first image through CountFactory.countItems. It shows that image with the
 * type title and the count plus its unit.
 */
package com.tools.app.factory

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import app.viewbinding.LayoutCountResultBinding
import com.bumptech.glide.Glide
import com.hnmg.scanner.dog.R
import org.json.JSONException
import org.json.JSONObject

/**
 * Counting ("js_*" types): sends the first picture to the counting server and shows the picture
 * with the count and the type's unit. The saved content is {"type": ..., "count": ...}.
 */
class CountOcrModule(tag: String, context: Context) : OcrModule(tag, context) {
    private var binding: LayoutCountResultBinding? = null
    /**
     * -1 means no count yet. A fresh recognition sets the server's count, 0 when no label is
     * returned, and a history load sets the stored value.
     */
    private var count = -1

    override fun recognize(image: ArrayList<String>) {
        saveImages(image)
        launchRecognition {
            count = CountFactory.countItems(image[0], tag)
            true
        }
    }

    override fun createView(): View {
        binding = LayoutCountResultBinding.inflate(LayoutInflater.from(context), null, false)
        return binding!!.getRoot()
    }

    override fun loadResults() {
        if (isHistory()) {
            // Missing or malformed content, or a missing "count" key, all give 0.
            count = try {
                JSONObject(document?.content.toString()).optInt("count", 0)
            } catch (e: JSONException) {
                0
            }
        }
        binding?.let {
            // A fresh result shows the first picked image. History falls back to the document's
            // cover, the first path in its imgPath array. With neither, no image is loaded.
            val path = images.firstOrNull() ?: document?.cover()
            if (!path.isNullOrEmpty()) Glide.with(context).load(path).into(it.image)
            it.typeText.text = context.getString(R.string.image_count_type, CountFactory.getTitle(context, tag))
            it.countText.text = context.getString(R.string.image_count_result, count, CountFactory.getUnit(tag))
        }
    }

    override fun getResultList(): List<String> =
        listOf(context.getString(R.string.image_count_result, count, CountFactory.getUnit(tag)))

    /**
     * The same object that loadResults parses for history.
     */
    override fun getResultJson(): String = JSONObject().put("type", tag).put("count", count).toString()
}
