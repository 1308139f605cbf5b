/*
 * Provider that returns a value fixed at construction, either the given object or an unmodifiable
 * view of a LinkedHashMap. get returns the stored value for both kinds. of rejects null before
 * wrapping.
 */
package inject.provider;

import java.util.Collections;
import java.util.LinkedHashMap;

import dagger.Lazy;

public final class ConstantProvider implements ScopedProvider, Lazy {
   // 0: a single instance, 1: an unmodifiable map
   public final int kind;
   public final Object value;

   public ConstantProvider(Object value) {
      this.kind = 0;
      this.value = value;
   }

   public ConstantProvider(LinkedHashMap map) {
      this.kind = 1;
      // unmodifiableMap makes a view, not a copy, so later changes to the passed map show through
      // get, but callers of get cannot change it.
      this.value = Collections.unmodifiableMap(map);
   }

   public static ConstantProvider of(Object instance) {
      if (instance == null) {
         throw new NullPointerException("instance cannot be null");
      }
      return new ConstantProvider(instance);
   }

   @Override
   public final Object get() {
      switch (kind) {
         case 0:
            return this.value;
         default:
            return this.value;
      }
   }
}
