// Stand-in for the VK push client SDK's preference key
package app.prefs

class PreferenceKey(val name: String)
