/*
 * A span for agreement text: a tap opens the page for its key, and it is drawn in a fixed color
 * without an underline.
 */
package com.tools.app.ui

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.annotation.ColorInt
import com.tools.app.common.openPrivacy
import com.tools.app.common.openRenewalAgreement
import com.tools.app.common.openTerms
import com.tools.app.common.openVipAgreement
import com.tools.pay.PaySdk

/** A link drawn in [color] that opens the agreement page named by [key] ("" opens nothing). */
class ClickableSpanLink(private val key: String, @ColorInt private val color: Int) : ClickableSpan() {
    override fun onClick(widget: View) {
        val context = widget.context
        // Keys other than the four listed do nothing. The last two are compared against PaySdk's
        // page constants.
        when (key) {
            "user_agreement" -> openTerms(context)
            "privacy" -> openPrivacy(context)
            PaySdk.PAGE_VIP_SUBSCRIBE -> openRenewalAgreement(context)
            PaySdk.PAGE_VIP_TERMS -> openVipAgreement(context)
        }
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.color = color
        ds.isUnderlineText = false
    }
}
