/*
 * Inflates the note-login activity layout and wraps it in an ActivityNoteCodeBinding. The nav host
 * fragment container must be present or inflation throws.
 */
package app.login

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import androidx.viewbinding.ViewBindings
import com.jywell.phonelogin.R
import com.jywell.phonelogin.page.PlNoteLoginActivity
import v3.ActivityNoteCodeBinding

class NoteLoginLayoutInflater(private val activity: PlNoteLoginActivity) :
    () -> ActivityNoteCodeBinding {
    override fun invoke(): ActivityNoteCodeBinding {
        val view = activity.layoutInflater.inflate(R.layout.activity_pl_note_code, null, false)
        val navHostId = R.id.pl_nav_host_fragment
        val navHost = ViewBindings.findChildViewById<FragmentContainerView>(view, navHostId)
        if (navHost == null) {
            val resourceName = view.resources.getResourceName(navHostId)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        // The layout's root must be a ConstraintLayout or this cast throws.
        val root = view as ConstraintLayout
        // The same root view is passed in both the first and third positions.
        return ActivityNoteCodeBinding(root, navHost, root)
    }
}
