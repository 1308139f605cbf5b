/*
 * Represents a wildcard in one of two canonical forms: ? extends U with no lower bound, or ? super
 * L with the upper bound fixed to Object. The constructor picks the form, and the getters build
 * fresh bound arrays on each call.
 */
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

    public WildcardTypeImpl(Type[] upperBounds, Type[] lowerBounds) {

        // Exactly one upper bound and at most one lower bound are supported.
        if (lowerBounds.length > 1) {
            throw new IllegalArgumentException();
        }
        if (upperBounds.length != 1) {
            throw new IllegalArgumentException();
        }

        // A lower bound is accepted only with Object as the upper bound. For example, upper
        // {Object} with lower {Integer} gives ? super Integer, while upper {Number} with lower
        // {Integer} throws.
        if (lowerBounds.length == 1) {
            if (lowerBounds[0] == null) {
                throw null;
            }
            TypeUtils.checkNotPrimitive(lowerBounds[0]);
            if (upperBounds[0] != Object.class) {
                throw new IllegalArgumentException();
            }
            lowerBound = TypeUtils.canonicalize(lowerBounds[0]);
            upperBound = Object.class;
        } else {
            // Without a lower bound, the single upper bound is kept, so upper {Object} alone
            // prints as the bare ?.
            if (upperBounds[0] == null) {
                throw null;
            }
            TypeUtils.checkNotPrimitive(upperBounds[0]);
            lowerBound = null;
            upperBound = TypeUtils.canonicalize(upperBounds[0]);
        }
    }

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof WildcardType) && Types.equals(this, (WildcardType) obj);
    }

    @Override
    public final Type[] getLowerBounds() {
        Type type = lowerBound;
        return type != null ? new Type[]{type} : TypeUtils.EMPTY_TYPE_ARRAY;
    }

    @Override
    public final Type[] getUpperBounds() {
        return new Type[]{upperBound};
    }

    @Override
    public final int hashCode() {
        // lowerHash is 1 without a lower bound, otherwise the lower bound's hash plus 31. For ?,
        // the result is therefore (Object.class.hashCode() + 31) ^ 1.
        int lowerHash;
        Type type = lowerBound;
        if (type != null) {
            lowerHash = type.hashCode() + 31;
        } else {
            lowerHash = 1;
        }
        return (upperBound.hashCode() + 31) ^ lowerHash;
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
