// Stand-in for Gson's ReflectionHelper under its renamed name.
package reflection;

import com.google.gson.internal.reflect.ReflectionHelper;

import java.lang.reflect.Constructor;

public final class ReflectionUtil {
    public static String describeConstructor(Constructor<?> constructor) {
        return ReflectionHelper.constructorToString(constructor);
    }
}
