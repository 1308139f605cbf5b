// Stand-in for the HMS location kit's one-time network setup.
package netsetup;

public final class NetworkSetup {
    public static volatile boolean initialized;

    public static void init() {
        initialized = true;
    }
}
