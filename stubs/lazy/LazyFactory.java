// Kotlin's lazy() under a renamed name
package lazy;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

public final class LazyFactory {
    public static Lazy create(Function0 initializer) {
        return LazyKt.lazy(initializer);
    }
}
