/*
 * Builds a canonical ParameterizedType from an owner, a raw type and type arguments, validating
 * them in the constructor so that equals, hashCode and toString can work from the stored fields.
 * Equality goes through Moshi's Types.equals, so instances can match other ParameterizedType
 * implementations.
 */
package app.json.adapters;

import com.squareup.moshi.Types;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.Set;

/**
 * The {@link ParameterizedType} implementation.
 */
public final class ParameterizedTypeImpl implements ParameterizedType {
    public final Type ownerType;
    public final Type rawType;
    public final Type[] typeArguments;

    public ParameterizedTypeImpl(Type type, Type type2, Type... typeArr) {

        // For a Class raw type, an owner must be given exactly when the class is nested, and the
        // owner's raw type must be the enclosing class. For example, Map.Entry with a null owner
        // throws, and so does String with owner Map.
        if (type2 instanceof Class) {
            Class<?> ownerType = ((Class<?>) type2).getEnclosingClass();
            if (type != null) {
                if (ownerType == null || Types.getRawType(type) != ownerType) {
                    throw new IllegalArgumentException("unexpected owner type for " + type2 + ": " + type);
                }
            } else if (ownerType != null) {
                throw new IllegalArgumentException("unexpected owner type for " + type2 + ": null");
            }
        }


        this.ownerType = type == null ? null : TypeUtils.canonicalize(type);
        this.rawType = TypeUtils.canonicalize(type2);
        // The clone is overwritten in place below with canonical types, which leaves the caller's
        // array unchanged.
        this.typeArguments = typeArr.clone();


        int i = 0;
        while (i < this.typeArguments.length) {
            // A null argument throws NullPointerException, and checkNotPrimitive rejects primitive
            // arguments.
            if (typeArr[i] == null) {
                throw null;
            }


            TypeUtils.checkNotPrimitive(typeArr[i]);
            this.typeArguments[i] = TypeUtils.canonicalize(typeArr[i]);
            i++;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof ParameterizedType) && Types.equals(this, (ParameterizedType) obj);
    }

    @Override
    public final Type[] getActualTypeArguments() {
        // Returns a copy so callers cannot change the stored arguments.
        return typeArguments.clone();
    }

    @Override
    public final Type getOwnerType() {
        return ownerType;
    }

    @Override
    public final Type getRawType() {
        return rawType;
    }

    @Override
    public final int hashCode() {
        // XORs the hashes of the raw type, the argument array and the owner, using 0 for a null
        // owner.
        int hashCode = rawType.hashCode() ^ Arrays.hashCode(typeArguments);


        Set set = TypeUtils.builtinTypes;


        Type type = ownerType;
        return hashCode ^ (type != null ? type.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // Prints the raw type, then the arguments joined by ", " inside angle brackets. With no
        // arguments, only the raw type is printed.
        int i = 1;
        Type[] typeArr = this.typeArguments;
        StringBuilder sb = new StringBuilder((typeArr.length + 1) * 30);
        sb.append(TypeUtils.typeToString(this.rawType));
        if (typeArr.length == 0) {
            return sb.toString();
        }
        sb.append("<");
        sb.append(TypeUtils.typeToString(typeArr[0]));
        while (i < typeArr.length) {
            sb.append(", ");
            sb.append(TypeUtils.typeToString(typeArr[i]));
            i++;
        }
        return sb.append(">").toString();
    }
}
