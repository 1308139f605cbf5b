/*
 * Exposes Defaults.DEFAULT as the implicitly public static final constant defaults.
 */
package app.defaults;

public interface Registry {

    Defaults defaults = Defaults.DEFAULT;
}
