package reflect;

import java.util.List;

/**
 * Anything reflected that can report the annotations attached to it.
 */
public interface Annotated {
    List getAnnotations();
}
