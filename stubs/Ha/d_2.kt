// Kotlin's Lazy under its obfuscated name
package Ha

typealias d_2<T> = Lazy<T>
