/*
 * Returns the app secret from PhoneLoginHelper.params on each invocation.
 */
package app.login

import com.jywell.phonelogin.PhoneLoginHelper

internal object ParamSecretLambda : () -> String? {
    override fun invoke(): String? {
        return PhoneLoginHelper.params.appSecret()
    }
}
