/*
 * Marker type combining ReflectClass with Annotated; it declares nothing further.
 */
package reflect;

public interface ReflectClassifier extends ReflectClass, Annotated {
}
