// Stand-in for Play services' parcel helper
package binder;

public final class ParcelHelper {
    public static final ClassLoader marker = ParcelHelper.class.getClassLoader();
}
