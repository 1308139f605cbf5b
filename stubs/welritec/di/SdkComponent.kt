// Stand-in for the payments SDK's component: its analytics, with the SDK's settings
package welritec.di

import android.content.Context

class SdkComponent private constructor(val analytics: Analytics) {
    class Analytics(val context: Context, val sdkConfig: SdkConfig)
    class SdkConfig(val settingsStore: SettingsStore)
    class SettingsStore(var settings: Settings?)
    data class Settings(val sandbox: Boolean)

    companion object {
        private var instance: SdkComponent? = null

        fun init(context: Context, settings: Settings?) {
            instance = SdkComponent(Analytics(context, SdkConfig(SettingsStore(settings))))
        }

        fun getInstance() = checkNotNull(instance) { "SdkComponent.init() must be called first" }
    }
}
