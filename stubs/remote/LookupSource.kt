// Stand-in for an SDK source that a lookup reads.
package remote

interface LookupSource {
    suspend fun resolve(key: String): Result<Any?>
}
