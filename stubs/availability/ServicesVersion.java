// Stand-in for Play services' version constant: the version the app was built against.
package availability;

public final class ServicesVersion {
    public static final int versionCode = 12451000;
}
