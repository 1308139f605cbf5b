// Stand-in for Glide's Key and Options: the key of a load and its decoding options.
package loading

/**
 * Unlike Glide's Key, this has no updateDiskCacheKey and compares by identity rather than by id.
 */
open class SourceKey(val id: String)

class DecodeOptions
