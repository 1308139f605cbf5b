/*
 * Marker type joining ReflectProperty and ReflectMember, adding no methods of its own.
 */
package reflect;

public interface MutableReflectProperty extends ReflectProperty, ReflectMember {
}
