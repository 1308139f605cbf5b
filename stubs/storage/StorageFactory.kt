// Stand-in for the maps SDK's factory of stores, by kind.
package storage

class StorageFactory(val kind: Int)
