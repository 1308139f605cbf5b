// Stand-in for the VK push client SDK's local data sources over its stores
package app.datasource

import android.app.Application
import android.content.SharedPreferences

class ApplicationSource(val application: Application, val kind: Int)

class ClientLocalDataSource(val store: SharedPreferences)

class HostsLocalDataSource(val store: SharedPreferences)
