// Kotlin's Function under its obfuscated name
package Ha;

import kotlin.Function;

public interface b_2<R> extends Function<R> {
}
