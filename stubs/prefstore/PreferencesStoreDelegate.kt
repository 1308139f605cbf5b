package prefstore

// Stand-in for androidx DataStore's preferences delegate: name names the store file.
class PreferencesStoreDelegate(val name: String)
