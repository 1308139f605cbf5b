/*
 * Carries two untyped references, registry and serializer, fixed at construction; the class itself
 * does nothing with them.
 */
package app.dispatch2;

/** DispatchTask kind 5 posts serializer to the registry's queue. */
public final class DispatchLink {
   public final Object registry;
   public final Object serializer;

   public DispatchLink(Object registry, Object serializer) {
      this.registry = registry;
      this.serializer = serializer;
   }
}
