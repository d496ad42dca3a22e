/*
 * Recognizes a bank card from the first image through baiduApi and shows five labelled values as
 * editable rows. recognize fills the ordered fields map inside launchRecognition. loadResults
 * gives the adapter either that map or, for a history document, a map parsed from the stored JSON
 * array. The results are read back from the adapter, so what getResultList and getResultJson
 * return includes the user's edits. createView must run first: until then binding is null and
 * attachRecycler and loadResults leave the view alone.
 */
package com.tools.app.factory

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import app.viewbinding.ListLayoutBinding
import com.hnmg.scanner.dog.R
import com.tools.app.common.baiduApi
import com.tools.app.common.jsonToMap
import com.tools.app.common.mapToJsonArray
import com.tools.app.ui.adapter.OcrResultAdapter
import org.apache.commons.collections4.map.LinkedMap
import org.json.JSONArray
import org.json.JSONException
import java.io.IOException

/**
 * Bank card: number, validity, bank, card type and holder of the first image, as editable fields.
 */
class BankCardOcrModule(tag: String, context: Context) : OcrModule(tag, context) {
    private var binding: ListLayoutBinding? = null
    private val adapter = OcrResultAdapter()
    /**
     * LinkedMap keeps insertion order, so the rows appear in the order they are put below. The
     * keys are localized labels.
     */
    private val fields = LinkedMap<String, String>()

    override fun recognize(image: ArrayList<String>) {
        saveImages(image)
        launchRecognition {
            val response = baiduApi.recognizeBankcard(imageBody(image[0])).execute().body()
            val card = response?.getResult()
            // A null body, a failed status or a missing result all throw before fields is touched.
            if (response?.isSuccess() != true || card == null) throw IOException("bank card failed")
            val types = context.resources.getStringArray(R.array.recog_bank_card_types)
            fields.clear()
            fields[context.getString(R.string.recog_card_number)] = card.bankCardNumber
            fields[context.getString(R.string.recog_valid_date)] = card.validDate
            fields[context.getString(R.string.recog_bank_name)] = card.bankName
            // bankCardType indexes the string array, and an index outside it, such as -1, falls
            // back to the first entry.
            fields[context.getString(R.string.recog_card_type)] = types.getOrElse(card.bankCardType) { types[0] }
            fields[context.getString(R.string.recog_holder_name)] = card.holderName
            true
        }
    }

    override fun createView(): View {
        binding = ListLayoutBinding.inflate(LayoutInflater.from(context), null, false)
        return binding!!.getRoot()
    }

    override fun attachRecycler() {
        binding?.let { attachRecyclerView(it.recyclerView) }
    }

    override fun loadResults() {
        adapter.setEditable(true)
        // Editable rows, so the user can correct misread values before saving.
        adapter.setValues(parseFields())
        binding?.recyclerView?.adapter = adapter
    }

    private fun parseFields(): LinkedMap<String, String> {
        // A fresh result uses the map from recognize. With no document, content.toString() gives
        // "null", JSONArray rejects it, and an empty map is shown.
        if (!isHistory()) return fields
        return try {
            jsonToMap(JSONArray(document?.content.toString()))
        } catch (e: JSONException) {
            LinkedMap()
        }
    }

    /**
     * Values come from the adapter, not from fields, so they include the edits.
     */
    override fun getResultList(): List<String> = valuesToList(adapter.getValues())

    override fun getResultJson(): String = mapToJsonArray(adapter.getValues()).toString()
}
