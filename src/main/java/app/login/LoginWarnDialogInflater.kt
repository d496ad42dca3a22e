/*
 * Inflates the login warning dialog layout and binds its agree, cancel and info text views into a
 * DialogLoginWarnBinding. It throws if any of the three views is absent.
 */
package app.login

import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewbinding.ViewBindings
import com.jywell.phonelogin.R
import v3.DialogLoginWarnBinding
import v3.DialogOwner

class LoginWarnDialogInflater(private val owner: DialogOwner) : () -> DialogLoginWarnBinding {
    override fun invoke(): DialogLoginWarnBinding {
        // Inflated with no parent and not attached, so the caller decides where the view goes.
        val view = owner.layoutInflater.inflate(R.layout.dialog_login_warn_layout, null, false)
        // id is reassigned before each lookup, so on failure it still holds the id of the first
        // view that was missing.
        var id = R.id.agree
        val agree = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
        if (agree != null) {
            id = R.id.cancel
            val cancel = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
            if (cancel != null) {
                id = R.id.tvLoginDialogInfo
                val info = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
                if (info != null) {
                    // The layout's root is cast to FrameLayout, so it must stay a FrameLayout.
                    return DialogLoginWarnBinding(view as FrameLayout, agree, cancel, info)
                }
            }
        }
        // For example, if cancel is missing, the message names the cancel resource.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
