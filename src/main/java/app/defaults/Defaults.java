/*
 * An enum with the single constant DEFAULT, so values() has one entry.
 */
package app.defaults;

public enum Defaults {
    DEFAULT
}
