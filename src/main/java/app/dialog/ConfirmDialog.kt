/*
 * Builds a two-button confirmation dialog from an inflated layout, set up through setters that
 * each return the same dialog so calls can be chained before show(). The constructor wires both
 * buttons to plain dismiss. setConfirmButton later replaces only the confirm listener, so cancel
 * keeps closing the dialog with no callback.
 */
package app.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import com.hnmg.scanner.dog.R
import com.tools.app.base.CommonDialog

/**
 * A title and a message with a confirm button (runs its action, then closes) and a cancel button
 * (closes). Both buttons close the dialog when no action is set.
 */
class ConfirmDialog(context: Context) : CommonDialog(context) {

    /**
     * Inflated with a null parent, so the root's own layout params are dropped and the window size
     * set in init decides the dialog's width.
     */
    private val root: View = LayoutInflater.from(context).inflate(R.layout.dialog_confirm, null)
    private val titleView: TextView = root.findViewById(R.id.dialog_title)
    private val messageView: TextView = root.findViewById(R.id.dialog_message)
    private val confirmView: TextView = root.findViewById(R.id.dialog_confirm)
    private val cancelView: TextView = root.findViewById(R.id.dialog_cancel)

    init {
        // Has to come before setContentView, since Android refuses window features requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(root)
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        window?.setLayout(getDialogWidth(), ViewGroup.LayoutParams.WRAP_CONTENT)
        confirmView.setOnClickListener { dismiss() }
        cancelView.setOnClickListener { dismiss() }
    }

    fun setTitleText(title: String): ConfirmDialog {
        titleView.text = title
        // Only the title is made visible here; setMessageText leaves the message view as the
        // layout shows it.
        titleView.visibility = View.VISIBLE
        return this
    }

    fun setTitle(title: String): ConfirmDialog = setTitleText(title)

    fun setMessageText(message: String): ConfirmDialog {
        messageView.text = message
        return this
    }

    fun setMessage(message: String): ConfirmDialog = setMessageText(message)

    fun setConfirmButton(text: String, onConfirm: () -> Unit): ConfirmDialog {
        confirmView.text = text
        // Runs the action first and dismisses after, so an action that throws leaves the dialog
        // open.
        confirmView.setOnClickListener {
            onConfirm()
            dismiss()
        }
        return this
    }

    fun setPositiveButton(text: String, onConfirm: () -> Unit): ConfirmDialog = setConfirmButton(text, onConfirm)

    fun setCancelButton(text: String): ConfirmDialog {
        cancelView.text = text
        return this
    }

    fun setNegativeButton(text: String): ConfirmDialog = setCancelButton(text)
}
