// A Kotlin function type under its obfuscated name (its arity is not known)
package Ta;

import kotlin.Function;

public interface p_2<R> extends Function<R> {
}
