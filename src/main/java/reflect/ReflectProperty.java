package reflect;

import Ta.l_2;

/**
 * Property handle; get reads a value for the given object.
 */
public interface ReflectProperty extends ReflectMember, l_2 {
    Object get(Object obj);

    void invalidate();
}
