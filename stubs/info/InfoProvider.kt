// Stand-in for the payments SDK's source of device, user and app information
package info

import android.content.Context
import android.content.SharedPreferences
import android.os.Build

class InfoProvider(context: Context, val applicationId: String, val user: User? = null) {
    val deviceInfoSource = DeviceInfoSource()
    val prefsHolder = PrefsHolder(context.getSharedPreferences("paylib", Context.MODE_PRIVATE))
    val appInfo = AppInfo(context)

    class DeviceInfoSource {
        fun getOsType() = "android"
        fun getOsVersion(): String = Build.VERSION.RELEASE
        fun getName(): String = Build.MODEL
        fun getBuildUid(): String = Build.ID
    }

    /** What the host app says of its user's device and app; each value overrides the device's own. */
    data class User(
        val platform: String? = null, val osVersion: String? = null, val model: String? = null,
        val manufacturer: String? = null, val surface: String? = null, val appVersion: String? = null,
        val appName: String? = null, val locale: String? = null,
    )

    class PrefsHolder(val prefs: SharedPreferences)

    class AppInfo(private val context: Context) {
        fun getAppBuild(): Long = context.packageManager.getPackageInfo(context.packageName, 0).longVersionCode
    }
}
