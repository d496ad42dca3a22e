/*
 * Shows short toasts on the SDK's context from text or a string resource; showText is show under
 * another name.
 */
package com.tools.pay.utils

import android.widget.Toast
import androidx.annotation.StringRes
import com.tools.pay.PaySdk

object ToastUtils {
    fun show(text: String) = Toast.makeText(PaySdk.context, text, Toast.LENGTH_SHORT).show()

    fun show(@StringRes res: Int) = show(PaySdk.context.getString(res))

    fun showText(text: String) = show(text)
}
