/*
 * Callable Kotlin Function with flags for the external, infix, inline, operator and suspend
 * modifiers.
 */
package reflect;

import kotlin.Function;

public interface ReflectFunction extends ReflectCallable, Function {
    boolean isExternal();

    boolean isInfix();

    boolean isInline();

    boolean isOperator();

    boolean isSuspend();
}
