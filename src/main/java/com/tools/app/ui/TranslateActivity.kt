/*
 * Translates text between the title bar's languages. The input starts with the "text" extra, and a
 * nonempty input is translated at once. A language change translates again only when a result is
 * already shown. translate sends a JSON body to the translation API on IO and takes each returned
 * entry's dst. It joins these with newlines into the result, or shows a toast when anything fails.
 */
package com.tools.app.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import app.viewbinding.ActivityTranslateBinding
import com.hnmg.scanner.dog.R
import com.tools.app.base.BaseActivity
import com.tools.app.common.baiduApi
import com.tools.app.common.copyToClipboard
import com.tools.app.common.showToastRes
import com.tools.app.ui.view.TranslateTitleBar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/**
 * Text translation: the text (given or typed) is sent with the title bar's languages to the
 * translation service and its lines come back translated.
 */
class TranslateActivity : BaseActivity() {
    private lateinit var binding: ActivityTranslateBinding

    override fun showTitleBar(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTranslateBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // A missing extra leaves the input empty, so no translation runs on open.
        binding.input.setText(intent.getStringExtra("text") ?: "")
        binding.titleBar.setLanguageChangedListener(object : TranslateTitleBar.LanguageChangeListener {
            override fun onLanguageChanged(srcLang: String, dstLang: String) {
                // A nonempty result means a translation is shown, and it is redone with the
                // current input and the new languages.
                if (binding.result.text.isNotEmpty()) translate()
            }
        })
        binding.actionTranslate.setOnClickListener { translate() }
        binding.actionCopy.setOnClickListener {
            copyToClipboard(this, binding.result.text.toString(), toast = getString(R.string.image_copied))
        }
        if (binding.input.text.isNotEmpty()) translate()
    }

    private fun translate() {
        val text = binding.input.text.toString()
        // Whitespace-only input counts as empty, and no request is made.
        if (text.isBlank()) {
            showToastRes(R.string.image_translate_empty)
            return
        }
        // The body is built from the current languages and text before launching, so later edits
        // do not change this request.
        val body = JSONObject()
            .put("from", binding.titleBar.srcLang)
            .put("to", binding.titleBar.dstLang)
            .put("q", text)
            .toString().toRequestBody("application/json; charset=utf-8".toMediaType())
        lifecycleScope.launch {
            val lines = withContext(Dispatchers.IO) {
                try {
                    // execute blocks until the reply arrives, which is why this runs on IO.
                    val response = baiduApi.translateText(body).execute().body()
                    // Yields null for a missing body, an unsuccessful reply or a missing result.
                    // For dst values "Hello" and "World", two lines are shown.
                    if (response?.isSuccess() == true) response.getResult()?.transResult?.map { it.dst } else null
                } catch (e: Exception) {
                    null
                }
            }
            if (lines == null) {
                showToastRes(R.string.image_translate_failed)
            } else {
                binding.result.text = lines.joinToString("\n")
            }
        }
    }

    companion object {
        fun start(context: Context, text: String) {
            context.startActivity(Intent(context, TranslateActivity::class.java).putExtra("text", text))
        }
    }
}
