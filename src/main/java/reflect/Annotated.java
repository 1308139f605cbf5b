/*
 * Kotlin annotated element that exposes its annotations as an untyped List.
 */
package reflect;

import java.util.List;

import kotlin.reflect.KAnnotatedElement;

public interface Annotated extends KAnnotatedElement {
    List getAnnotations();
}
