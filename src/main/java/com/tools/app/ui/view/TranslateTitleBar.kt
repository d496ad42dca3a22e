/*
 * A title bar view that shows a source and a target language, lets the user pick either one from a
 * dropdown list, swaps them, and reports every change to a listener. Building the view inflates
 * the binding, reads the dark attribute, restyles it for the active skin, shows the defaults
 * "auto" and "zh", and then wires the clicks. Both language buttons share one LangAdapter. Each
 * time the list opens, that button replaces the adapter's items, selected index and click
 * listener, so the button that opened the list last decides which language a pick changes.
 */
package com.tools.app.ui.view

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.Keep
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.hnmg.scanner.dog.R
import com.tools.app.common.AppDataHolder
import com.tools.app.common.getLanguageName
import com.tools.app.common.isSkinI
import com.tools.app.common.isSkinII
import com.tools.app.common.isSkinV
import com.tools.app.common.setRoundedCornersDp
import com.tools.app.ui.adapter.LangAdapter
import app.viewbinding.TitleBarBinding

@Keep
class TranslateTitleBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : ConstraintLayout(context, attrs, defStyle) {
    var isDark = false
    var mCallback: LanguageChangeListener? = null

    /**
     * Declared above the init block so it is already inflated when init runs, because property
     * initializers and init blocks run in the order they are written.
     */
    private var binding: TitleBarBinding = TitleBarBinding.inflate(LayoutInflater.from(context), this, true)

    private val langAdapter = LangAdapter()

    init {
        init(context, attrs, defStyle)
    }

    /**
     * These initializers run after the init block, so they overwrite the values that init set.
     * They repeat init's defaults, so the fields still match the text shown.
     */
    var srcLang: String = "auto"
    var dstLang: String = "zh"

    private fun init(context: Context, attrs: AttributeSet?, defStyle: Int) {
        if (isSkinI()) {
            binding.langRecyclerview.setRoundedCornersDp(9F)
        }
        binding.langRecyclerview.visibility = GONE

        // The typed array is recycled straight after the single boolean is read.
        val typeArray = context.obtainStyledAttributes(attrs, R.styleable.TranslateTitleBar, defStyle, 0)
        isDark = typeArray.getBoolean(R.styleable.TranslateTitleBar_translateBarDark, false)
        typeArray.recycle()

        // Under skin II the dark flag only blacks out the background and hides the back button.
        // The text, icon and list styling is left as the skin has it.
        if (isDark) {
            if (!isSkinII()) {
                binding.srcLangText.setTextColor(0xFFFFFFFF.toInt())
                binding.dstLangText.setTextColor(0xFFFFFFFF.toInt())
                binding.srcLangText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_choose_language_dark, 0)
                binding.dstLangText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_choose_language_dark, 0)
                binding.switchIcon.setImageResource(R.drawable.ic_translate_change_dark)
                binding.srcLangText.setBackgroundResource(R.drawable.bg_translate_lang_dark)
                binding.dstLangText.setBackgroundResource(R.drawable.bg_translate_lang_dark)
                binding.langRecyclerview.setBackgroundResource(R.drawable.bg_lang_recyclerview_dark)
                binding.line.visibility = GONE
            }
            binding.titleBackground.setBackgroundColor(0xFF000000.toInt())
            binding.back.visibility = View.GONE
        }

        // This runs after the dark block, so under skin V its transparent backgrounds and white
        // text win over anything the dark block set.
        if (isSkinV()) {
            binding.srcLangText.setBackgroundColor(Color.TRANSPARENT)
            binding.srcLangText.setTextColor(0xFFFFFFFF.toInt())
            binding.dstLangText.setBackgroundColor(Color.TRANSPARENT)
            binding.dstLangText.setTextColor(0xFFFFFFFF.toInt())
            binding.line.visibility = GONE
            binding.back.visibility = GONE
            binding.switchIcon.setImageResource(R.drawable.ic_switch_lang)
        }

        setSrcLanguage("auto")
        setDstLanguage("zh")
        setTopBarListener()
    }

    /**
     * Disabling also closes any open list and clears both selected states, so enabling again never
     * shows a stale dropdown.
     */
    fun enableTranslate(enable: Boolean) {
        if (enable) {
            binding.translateGroup.visibility = VISIBLE
        } else {
            binding.translateGroup.visibility = GONE
            binding.langRecyclerview.visibility = GONE
            binding.srcLangText.isSelected = false
            binding.dstLangText.isSelected = false
        }
    }

    /**
     * A space is always appended. Under skin V only the first character of the name is shown, and
     * "auto" gets a fixed label. Every other skin shows the full name from getLanguageName.
     */
    fun formatToLanguage(langCode: String): String {
        if (isSkinV()) {
            if (langCode == "auto") {
                return "自动 "
            }
            return getLanguageName(langCode).substring(0, 1) + " "
        } else {
            return getLanguageName(langCode) + " "
        }

    }

    fun setDstLanguage(langCode: String) {
        // The target can never be "auto". For example, swapping source "auto" with target "en"
        // gives source "en" and target "zh".
        dstLang = if ("auto" == langCode) "zh" else langCode
        binding.dstLangText.text = formatToLanguage(dstLang)
    }

    fun setSrcLanguage(langCode: String) {
        srcLang = langCode
        binding.srcLangText.text = formatToLanguage(srcLang)
    }

    fun setLanguageChangedListener(listener: LanguageChangeListener?) {
        mCallback = listener
    }

    interface LanguageChangeListener {
        fun onLanguageChanged(srcLang: String, dstLang: String)
    }

    private fun setTopBarListener() {
        binding.back.setOnClickListener {
            val context = context
            if (context is Activity) {
                context.onBackPressed()
            }
        }

        binding.langRecyclerview.layoutManager = LinearLayoutManager(getContext())
        binding.langRecyclerview.adapter = langAdapter

        // The list is dimmed only in dark mode, and never under skin II, which matches the
        // restyling that init skipped.
        if (!isSkinII()) {
            langAdapter.dimmed = isDark
        } else {
            langAdapter.dimmed = false
        }

        binding.srcLangText.setOnClickListener {
            // If the list is already open, clicking either button just closes it, whichever button
            // opened it.
            if (binding.langRecyclerview.visibility == View.VISIBLE) {
                binding.langRecyclerview.visibility = View.GONE
                binding.srcLangText.isSelected = false
                binding.dstLangText.isSelected = false
            } else {
                binding.dstLangText.isSelected = false
                binding.srcLangText.isSelected = true

                // indexOf gives -1 when srcLang is not in the list. The index is set before the
                // items so the adapter has it when it binds the new rows.
                langAdapter.setSelectedIndex(AppDataHolder.languages.indexOf(srcLang))
                langAdapter.setItems(AppDataHolder.languages)
                langAdapter.setOnLangClickListener(object : LangAdapter.OnLangClickListener {
                    override fun onLangSelected(lang: String) {
                        binding.langRecyclerview.visibility = View.GONE
                        setSrcLanguage(lang)
                        binding.srcLangText.isSelected = false
                        binding.dstLangText.isSelected = false
                        mCallback?.onLanguageChanged(srcLang, dstLang)
                    }
                })
                binding.langRecyclerview.visibility = View.VISIBLE
            }
        }

        binding.dstLangText.setOnClickListener {
            if (binding.langRecyclerview.visibility == View.VISIBLE) {
                binding.langRecyclerview.visibility = View.GONE
                binding.dstLangText.isSelected = false
                binding.srcLangText.isSelected = false
            } else {
                binding.dstLangText.isSelected = true
                binding.srcLangText.isSelected = false

                // The destination list leaves out the first language entry
                val list: List<String> = AppDataHolder.languages
                // subList is a view backed by languages, so its indexes are one lower. For
                // example, a target at position 3 in languages becomes selected index 2 here.
                val dstList: List<String> = list.subList(1, list.size)
                langAdapter.setSelectedIndex(dstList.indexOf(dstLang))
                langAdapter.setItems(dstList)
                langAdapter.setOnLangClickListener(object : LangAdapter.OnLangClickListener {
                    override fun onLangSelected(lang: String) {
                        binding.langRecyclerview.visibility = View.GONE
                        setDstLanguage(lang)
                        binding.srcLangText.isSelected = false
                        binding.dstLangText.isSelected = false
                        mCallback?.onLanguageChanged(srcLang, dstLang)
                    }
                })
                binding.langRecyclerview.visibility = View.VISIBLE
            }
        }

        // The old source goes through setDstLanguage, so a source of "auto" lands as "zh" in the
        // target. The listener gets one call with both final values.
        binding.switchIcon.setOnClickListener {
            val src = srcLang
            setSrcLanguage(dstLang)
            setDstLanguage(src)
            mCallback?.onLanguageChanged(srcLang, dstLang)
        }
    }
}
