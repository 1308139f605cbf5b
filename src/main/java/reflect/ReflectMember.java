/*
 * Marker subtype of ReflectCallable that declares no further methods.
 */
package reflect;

public interface ReflectMember extends ReflectCallable {
}
