// Stand-in for Play services' options of an API that takes none
package api;

public final class NoApiOptions {
    public static final NoApiOptions INSTANCE = new NoApiOptions();
}
