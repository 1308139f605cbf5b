// Stand-in for the HMS location kit's one-time start.
package startup;

public final class Startup {
    public static volatile boolean initialized;

    public static void initialize() {
        initialized = true;
    }
}
