// Stand-in for the payments SDK's file store
package storage

class FileStore
