package reflect;

import Ha.b_2;

public interface ReflectFunction extends ReflectCallable, b_2 {
    /**
     * Function modifier queries, one boolean for each declaration modifier.
     */
    boolean isExternal();

    boolean isInfix();

    boolean isInline();

    boolean isOperator();

    boolean isSuspend();
}
