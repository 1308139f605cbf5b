// Kotlin's Lazy under its obfuscated name
package Ha;

import kotlin.Lazy;

public interface i_2<T> extends Lazy<T> {
}
