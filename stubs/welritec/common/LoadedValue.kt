// Stand-in for the payments SDK's loaded state of a value
package welritec.common

data class LoadedValue<T>(val value: T)
