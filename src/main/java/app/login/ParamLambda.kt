/*
 * Returns PhoneLoginHelper.params.loginConfig() on each invocation.
 */
package app.login

import com.jywell.phonelogin.PhoneLoginHelper

internal object ParamLambda : () -> Any? {
    override fun invoke(): Any? {
        return PhoneLoginHelper.params.loginConfig()
    }
}
