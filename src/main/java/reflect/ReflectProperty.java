/*
 * Reflected member usable as a Function1, with get to read a value from an object and an
 * invalidate hook.
 */
package reflect;

import kotlin.jvm.functions.Function1;

public interface ReflectProperty extends ReflectMember, Function1 {
    Object get(Object obj);

    void invalidate();
}
