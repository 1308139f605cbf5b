// Stand-in for the maps SDK's factory of settings, by kind.
package settings

class SettingsFactory(val kind: Int = 0)
