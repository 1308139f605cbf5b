// Stand-in for the maps SDK's exception.
package core

class SdkException(cause: Throwable) : RuntimeException(cause.message, cause)
