/*
 * Requests a token for the session through the injected service and wraps it in a TokenResponse.
 * When the develop setting is 2, it first reports a pay sheet load analytics event.
 */
package welritec.nativepay

import android.content.Context
import welritec.di.SdkComponent
import welritec.events.trackEvent
import welritec.model.TokenResponse
import welritec.token.ConverterFactory

class SandboxTokenLoader(
    val service: ConverterFactory,
    val context: Context,
    val sessionId: String,
) {

    suspend fun loadToken(developSetting: Int): TokenResponse {
        // A setting of 2 selects the sandbox environment.
        val isSandbox = developSetting == 2
        if (isSandbox) {
            sendSandboxAnalytics()
        }

        // The same isSandbox flag chooses both the event and the request, so the two always agree.
        val sandboxToken = service.requestToken(
            context = context,
            isSandbox = isSandbox,
            sessionId = sessionId,
        )
        return TokenResponse(sandboxToken)
    }

    private fun sendSandboxAnalytics() {
        val analytics = SdkComponent.getInstance().analytics
        val settingsStore = analytics.sdkConfig.settingsStore
        val settings = synchronized(settingsStore) { settingsStore.settings }
        // The event's flag comes from the stored settings and not from developSetting. Missing
        // settings or a null sandbox give "0", so a sandbox request can still report "0".
        val sandbox = if (settings?.sandbox == true) "1" else "0"
        val data = emptyMap<String, String>() + mapOf("sandbox" to sandbox)
        val analyticsContext = analytics.context
        trackEvent(
            context = analyticsContext,
            packageName = analyticsContext.packageName,
            eventName = PAY_SHEET_LOAD,
            data = data,
        )
    }

    private companion object {
        private const val PAY_SHEET_LOAD = "paySheetLoad"
    }
}
