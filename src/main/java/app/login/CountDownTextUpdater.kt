/*
 * When invoked with a coroutine scope, puts a countdown text view into its waiting state: it is
 * disabled and shows the fragment's count text.
 */
package app.login

import androidx.appcompat.widget.AppCompatTextView
import com.jywell.phonelogin.R
import com.jywell.phonelogin.page.fragment.PlVerifyInputFrag
import kotlinx.coroutines.CoroutineScope

internal class CountDownTextUpdater(
    private val textView: AppCompatTextView,
    private val frag: PlVerifyInputFrag
) : (CoroutineScope) -> Unit {
    override fun invoke(it: CoroutineScope) {
        textView.isEnabled = false
        // Uses the reset-count string when the fragment gives no countTextRes, with countDownTime
        // as its format argument.
        textView.text =
            frag.getString(frag.countTextRes ?: R.string.str_pl_count_time_reset, frag.countDownTime.toString())
    }
}
