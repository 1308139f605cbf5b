/*
 * Turns any reflection Type into one of this package's implementations or leaves it as it is, and
 * formats and checks types for messages.
 */
package app.json.adapters;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.util.Collections;
import java.util.Set;

/**
 * Type helpers of the Type implementations in this package.
 */
public final class TypeUtils {
    public static final Type[] EMPTY_TYPE_ARRAY = new Type[0];
    public static final Set builtinTypes = Collections.emptySet();

    private TypeUtils() {
    }

    /**
     * Returns an equal type of this package's implementations; array classes become generic
     * arrays, other classes and this package's types stay as they are.
     */
    public static Type canonicalize(Type type) {
        if (type instanceof Class) {
            Class<?> c = (Class<?>) type;
            // Only one level is converted here: String[][] becomes a generic array whose component
            // is the class String[].
            return c.isArray() ? new GenericArrayTypeImpl(c.getComponentType()) : c;
        } else if (type instanceof ParameterizedType && !(type instanceof ParameterizedTypeImpl)) {
            ParameterizedType p = (ParameterizedType) type;
            // Input already of this package's classes falls through to the end, so canonicalize
            // returns its own results unchanged.
            return new ParameterizedTypeImpl(p.getOwnerType(), p.getRawType(), p.getActualTypeArguments());
        } else if (type instanceof GenericArrayType && !(type instanceof GenericArrayTypeImpl)) {
            return new GenericArrayTypeImpl(((GenericArrayType) type).getGenericComponentType());
        } else if (type instanceof WildcardType && !(type instanceof WildcardTypeImpl)) {
            WildcardType w = (WildcardType) type;
            return new WildcardTypeImpl(w.getUpperBounds(), w.getLowerBounds());
        }
        // Type variables and any other Type pass through unchanged.
        return type;
    }

    public static String typeToString(Type type) {
        // Classes print through getName, so String[] shows as [Ljava.lang.String;.
        return type instanceof Class ? ((Class<?>) type).getName() : type.toString();
    }

    public static void checkNotPrimitive(Type type) {
        // Only primitive classes fail: int.class throws, while Integer.class and any generic type
        // pass.
        if (type instanceof Class && ((Class<?>) type).isPrimitive()) {
            throw new IllegalArgumentException("Unexpected primitive " + type + ". Use the boxed type.");
        }
    }
}
