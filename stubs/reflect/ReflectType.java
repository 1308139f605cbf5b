// Stand-in: kotlin.reflect's KType under its renamed name
package reflect;

import kotlin.reflect.KType;

public interface ReflectType extends KType {
}
