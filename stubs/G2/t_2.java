// Stand-in for Play services' Preconditions
package G2;

public final class t_2 {
    public static void j(String message, boolean state) {
        if (!state) throw new IllegalStateException(message);
    }
}
