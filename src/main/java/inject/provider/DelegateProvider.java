/*
 * Wraps a provider so its value is computed on the first get and reused afterwards. UNSET marks an
 * empty cache, and the delegate reference is dropped once a result is stored.
 */
package inject.provider;

import javax.inject.Provider;

public final class DelegateProvider implements Provider {
   public static final Object UNSET = new Object();
   public volatile Provider delegate;
   public volatile Object instance;

   public static Provider wrap(ScopedProvider provider) {
      // A provider that is already a DelegateProvider or DoubleCheck is returned as is, so
      // repeated wrapping adds no extra layers.
      if (!((Object) provider instanceof DelegateProvider) && !((Object) provider instanceof DoubleCheck)) {
         DelegateProvider wrapper = new DelegateProvider();
         wrapper.instance = UNSET;
         wrapper.delegate = provider;
         return wrapper;
      }
      return provider;
   }

   // Caches the first result; unlike DoubleCheck it does not lock.
   @Override
   public final Object get() {
      Object result = this.instance;
      if (result == UNSET) {
         Provider current = this.delegate;
         // instance is written before delegate is cleared, so a null delegate means a result is
         // already stored and instance is read again.
         if (current == null) {
            result = this.instance;
         } else {
            result = current.get();
            this.instance = result;
            this.delegate = null;
         }
      }
      return result;
   }
}
