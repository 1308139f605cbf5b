package app.json.adapters;

import com.squareup.moshi.Types;

import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;

/**
 * The {@link WildcardType} implementation.
 */
public final class WildcardTypeImpl implements WildcardType {
    public final Type lowerBound;

    public final Type upperBound;

    /**
     * typeArr holds the upper bounds and typeArr2 the lower bounds.
     */
    public WildcardTypeImpl(Type[] typeArr, Type[] typeArr2) {

        // Exactly one upper bound and at most one lower bound are supported.
        if (typeArr2.length > 1) {
            throw new IllegalArgumentException();
        }
        if (typeArr.length != 1) {
            throw new IllegalArgumentException();
        }

        // A lower bound is allowed only with upper bound Object, matching "? super T". For
        // example, upper {Object.class} with lower {Integer.class} prints "? super Integer".
        if (typeArr2.length == 1) {
            if (typeArr2[0] == null) {
                // A null bound throws NullPointerException.
                throw null;
            }
            TypeUtils.checkNotPrimitive(typeArr2[0]);
            if (typeArr[0] != Object.class) {
                throw new IllegalArgumentException();
            }
            lowerBound = TypeUtils.canonicalize(typeArr2[0]);
            upperBound = Object.class;
        } else {
            if (typeArr[0] == null) {
                throw null;
            }
            TypeUtils.checkNotPrimitive(typeArr[0]);
            lowerBound = null;
            upperBound = TypeUtils.canonicalize(typeArr[0]);
        }
    }

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof WildcardType) && Types.equals(this, (WildcardType) obj);
    }

    @Override
    public final Type[] getLowerBounds() {
        Type type = lowerBound;
        // Without a lower bound, an empty array is returned instead of null.
        return type != null ? new Type[]{type} : TypeUtils.EMPTY_TYPE_ARRAY;
    }

    @Override
    public final Type[] getUpperBounds() {
        return new Type[]{upperBound};
    }

    @Override
    public final int hashCode() {
        int i;
        Type type = lowerBound;
        if (type != null) {
            // An absent lower bound contributes 1. A present one contributes its hash plus 31,
            // which is then XORed with the upper bound's hash plus 31.
            i = type.hashCode() + 31;
        } else {
            i = 1;
        }
        return (upperBound.hashCode() + 31) ^ i;
    }

    @Override
    public final String toString() {
        Type type = lowerBound;
        if (type != null) {
            return "? super " + TypeUtils.typeToString(type);
        } else if (upperBound == Object.class) {
            return "?";
        } else {
            return "? extends " + TypeUtils.typeToString(upperBound);
        }
    }
}
