// Stand-in: kotlin.reflect's KClass under its renamed name
package reflect;

import kotlin.reflect.KClass;

public interface ReflectClass extends KClass {
}
