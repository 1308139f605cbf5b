// Kotlin's Function1 under its obfuscated name
package Ta;

import kotlin.jvm.functions.Function1;

public interface l_2<P1, R> extends Function1<P1, R> {
}
