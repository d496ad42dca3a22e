package dialog

import android.app.Activity
import android.text.method.LinkMovementMethod
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.hnmg.scanner.dog.R

/**
 * Asks the user to accept the VIP agreements before paying. [setContent] takes the text with its
 * link spans; agreeing runs [onAgree].
 */
class AgreementDialog(private val activity: Activity, private val onAgree: () -> Unit) {
    private var content: CharSequence = ""

    fun setContent(text: CharSequence) = apply { content = text }

    fun show(): AlertDialog {
        val dialog = AlertDialog.Builder(activity)
            .setTitle(R.string.vip_agree_pop_title)
            .setMessage(content)
            .setPositiveButton(R.string.vip_agree_pop_agree) { _, _ -> onAgree() }
            .setNegativeButton(R.string.vip_agree_pop_cancel, null)
            .show()
        dialog.findViewById<TextView>(android.R.id.message)?.movementMethod = LinkMovementMethod.getInstance()
        return dialog
    }
}
