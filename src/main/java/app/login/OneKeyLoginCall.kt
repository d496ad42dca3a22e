/*
 * Sends a one-key login request through the given LoginApi, with the app id and secret from
 * PhoneLoginHelper params and the fixed values "android" and 7.
 */
package app.login

import com.jywell.phonelogin.PhoneLoginHelper
import com.jywell.phonelogin.data.OneKeyLoginRequestBean
import com.jywell.phonelogin.data.OneKeyLoginResultBean
import h2.LoginApi

internal suspend fun OneKeyLoginCall(
    api: LoginApi,
    oneKeyLoginRequestBean: OneKeyLoginRequestBean
): OneKeyLoginResultBean? {
    return api.oneKeyLogin(
        PhoneLoginHelper.params.appId(),
        PhoneLoginHelper.params.appSecret(),
        "android", 7, oneKeyLoginRequestBean
    )
}
