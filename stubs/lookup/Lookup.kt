// Stand-in for an SDK lookup of a value by key.
package lookup

interface Lookup {
    suspend fun resolve(key: String): Result<Any?>
}
