package app.defaults;

/**
 * Holds shared constants. Loading this class also loads Registry.
 */
public abstract class DefaultValues {

    public DefaultValues() {

    }

    public static final int MAX_RETRIES;

    static {
        MAX_RETRIES = 0;
        // Reading the registry forces its initialization
        Defaults defaults = Registry.defaults;
    }
}
