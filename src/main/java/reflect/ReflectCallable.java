/*
 * A callable element, invoked positionally through call or with an argument map through callBy,
 * that also reports its signature, visibility and modality.
 */
package reflect;

import java.util.List;
import java.util.Map;

public interface ReflectCallable extends Annotated {
    Object call(Object... args);

    Object callBy(Map args);

    List getParameters();

    ReflectType getReturnType();

    List getTypeParameters();

    Visibility getVisibility();

    boolean isAbstract();

    boolean isFinal();

    boolean isOpen();
}
