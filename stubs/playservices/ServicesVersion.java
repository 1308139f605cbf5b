// Stand-in for Play services' version that the app was built against
package playservices;

public final class ServicesVersion {
    public static final int MIN_VERSION = 12451000;
}
