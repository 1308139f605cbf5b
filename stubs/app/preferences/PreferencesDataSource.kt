// Stand-in for the VK push client SDK's single-value preferences source
package app.preferences

import android.content.SharedPreferences
import app.prefs.PreferenceKey

class PreferencesDataSource {
    lateinit var storage: SharedPreferences
    lateinit var key: PreferenceKey
}
