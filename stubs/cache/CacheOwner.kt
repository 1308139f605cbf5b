// Stand-in for the owner of a keyed cache.
package cache

class CacheOwner
