/*
 * Marker interface that adds no methods to Provider; DelegateProvider.wrap takes this type.
 */
package inject.provider;

import javax.inject.Provider;

public interface ScopedProvider extends Provider {
}
