/*
 * The four visibility levels a ReflectCallable can report, from PUBLIC to PRIVATE.
 */
package reflect;

public enum Visibility {
    PUBLIC,
    PROTECTED,
    INTERNAL,
    PRIVATE
}
