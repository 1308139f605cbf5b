// Stand-in: Kotlin's Function0 under a renamed name
package actions;

import kotlin.jvm.functions.Function0;

public interface Action<R> extends Function0<R> {
}
