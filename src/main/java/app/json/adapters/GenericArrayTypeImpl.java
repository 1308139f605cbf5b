package app.json.adapters;

import com.squareup.moshi.Types;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;

/**
 * The {@link GenericArrayType} implementation.
 */
public final class GenericArrayTypeImpl implements GenericArrayType {
    public final Type componentType;

    /**
     * The component type is canonicalized once here, so equals, hashCode and toString all work on
     * the canonical form.
     */
    public GenericArrayTypeImpl(Type type) {

        this.componentType = TypeUtils.canonicalize(type);
    }

    @Override
    public final boolean equals(Object obj) {
        // Comparing through Types.equals lets this equal other GenericArrayType
        // implementations. hashCode uses only the component type.
        return (obj instanceof GenericArrayType) && Types.equals(this, (GenericArrayType) obj);
    }

    @Override
    public final Type getGenericComponentType() {
        return componentType;
    }

    @Override
    public final int hashCode() {
        return componentType.hashCode();
    }

    @Override
    public final String toString() {
        return TypeUtils.typeToString(componentType) + "[]";
    }
}
