package storage

// Stand-in for the RuStore metrics SDK's storage holder: repository is the events repository.
class StorageHolder(val repository: Any)
