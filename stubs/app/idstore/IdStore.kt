// Stand-in for the VK push client SDK's id store: its ids, token and topics in its preferences
package app.idstore

import android.content.SharedPreferences

class IdStore(val prefs: SharedPreferences)
