/*
 * Asks for a line of text and passes it to one stored callback, closing only when that callback
 * accepts it. Both listener interfaces land in the same onConfirm field, so whichever setter ran
 * last is the one used. Callers set a title and a listener, then call showWithText to prefill the
 * box and display the dialog.
 */
package app.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.EditText
import android.widget.TextView
import com.hnmg.scanner.dog.R
import com.tools.app.base.CommonDialog

/**
 * An edit box under a title, prefilled when shown. OK hands the text to the listener and closes
 * the dialog when the listener returns true; cancel closes it.
 */
class InputDialog(context: Context) : CommonDialog(context) {

    private val root: View = LayoutInflater.from(context).inflate(R.layout.dialog_input, null)
    private val titleView: TextView = root.findViewById(R.id.dialog_title)
    private val inputView: EditText = root.findViewById(R.id.dialog_input)
    /**
     * Null until a setter runs; confirm then closes with no check.
     */
    private var onConfirm: ((String) -> Boolean)? = null

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(root)
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        window?.setLayout(getDialogWidth(), ViewGroup.LayoutParams.WRAP_CONTENT)
        root.findViewById<View>(R.id.dialog_cancel).setOnClickListener { dismiss() }
        root.findViewById<View>(R.id.dialog_confirm).setOnClickListener {
            val listener = onConfirm
            // A false return keeps the dialog open with the text intact, so a rejected name can be
            // edited.
            if (listener == null || listener(inputView.text.toString())) {
                dismiss()
            }
        }
    }

    fun setTitleText(title: String) {
        titleView.text = title
    }

    fun setTitle(title: String) = setTitleText(title)

    fun setOnConfirmListener(listener: OnConfirmListener) {
        onConfirm = listener::onConfirm
    }

    fun setCallback(callback: InputCallback) {
        onConfirm = callback::onNameEntered
    }

    /** Fills the edit box with [text] and shows the dialog. */
    fun showWithText(text: String) {
        inputView.setText(text)
        // Puts the cursor after the prefilled text, for example at 8 for scan.pdf.
        inputView.setSelection(inputView.text.length)
        show()
    }

    /**
     * Also shows the dialog, not just sets the text.
     */
    fun setInputText(text: String) = showWithText(text)

    interface OnConfirmListener {
        fun onConfirm(fileName: String): Boolean
    }

    interface InputCallback {
        fun onNameEntered(fileName: String): Boolean
    }
}
