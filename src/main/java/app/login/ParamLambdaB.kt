/*
 * Returns PhoneLoginHelper.params.loadCheckContext() on each invocation.
 */
package app.login

import com.jywell.phonelogin.PhoneLoginHelper

internal object ParamLambdaB : () -> Any? {
    override fun invoke(): Any? {
        return PhoneLoginHelper.params.loadCheckContext()
    }
}
