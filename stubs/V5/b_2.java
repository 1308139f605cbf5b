// Stand-in for the HMS location VDR file manager: the version stored on the device
package V5;

public final class b_2 {
    public static b_2 current;
    public String b;

    /** Whether a VDR file version is stored. */
    public static boolean a() {
        return current != null && current.b != null;
    }
}
