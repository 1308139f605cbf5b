/*
 * Memoizing provider that runs its factory once and returns that same object on every later get.
 * lazyOf returns any Lazy unchanged and otherwise wraps a non-null provider. asSingleton does not
 * wrap a DoubleCheck a second time. Once the first result is stored, the factory is released.
 */
package inject.provider;

import java.util.Objects;

import dagger.Lazy;
import javax.inject.Provider;

public final class DoubleCheck implements Provider, Lazy {
   public static final Object UNSET = new Object();
   public volatile Object instance;
   public volatile Provider factory;

   public DoubleCheck(Provider factory) {
      this.instance = UNSET;
      this.factory = factory;
   }

   public static Lazy lazyOf(Provider provider) {
      if (provider instanceof Lazy) {
         return (Lazy) provider;
      }
      return new DoubleCheck(Objects.requireNonNull(provider));
   }

   public static Provider asSingleton(Provider provider) {
      if (provider instanceof DoubleCheck) {
         return provider;
      }
      return new DoubleCheck(provider);
   }

   // Double-checked locking: the factory is invoked at most once.
   @Override
   public final Object get() {
      Object result = this.instance;
      // The unsynchronized read lets calls made after initialization skip the lock, and the
      // volatile field makes the stored result visible to them.
      if (result == UNSET) {
         synchronized (this) {
            result = this.instance;
            if (result == UNSET) {
               result = this.factory.get();
               Object current = this.instance;
               // If the factory re-entered get on this object and stored a value already, a
               // different result means a dependency cycle, while an identical one is accepted.
               if (current != UNSET && current != result) {
                  throw new IllegalStateException("Scoped provider was invoked recursively returning different results: "
                        + current + " & " + result + ". This is likely due to a circular dependency.");
               }
               this.instance = result;
               // Clearing factory means this object no longer holds a reference to it after the
               // single use.
               this.factory = null;
            }
         }
      }
      return result;
   }
}
