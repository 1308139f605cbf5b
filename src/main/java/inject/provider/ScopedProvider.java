package inject.provider;

import inject.Provider;

/**
 * DelegateProvider.wrap accepts only this type.
 */
public interface ScopedProvider extends Provider {
}
