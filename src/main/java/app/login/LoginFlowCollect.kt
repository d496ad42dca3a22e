package app.login

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.oOOOO0oo0o0oO0_2
import v3.LambdaCollector

// Builds the page flow for the page type, runs each step, handles errors and completion, then hands results to onResult.
internal suspend fun CoroutineScope.LoginFlowCollect(
    pageType: Int,
    onLoading: CoroutineScope.() -> Unit,
    onRetry: () -> Unit,
    onResult: (Any?) -> Unit,
) {
    // Collection suspends the caller until the composed flow completes, and the step receives this
    // caller's scope.
    oOOOO0oo0o0oO0_2.o0oOOO(
        oOOOO0oo0o0oO0_2.h(
            oOOOO0oo0o0oO0_2.j(
                oOOOO0oo0o0oO0_2.b(LoginFlowSource(pageType, null)),
                LoginFlowStep(onLoading, this, null)
            ),
            LoginFlowRetry(onRetry, null)
        ),
        LoginFlowFinish(null)
    ).collect(LambdaCollector(onResult))
}
