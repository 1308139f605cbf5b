// Stand-in for javax.inject's Provider, untyped.
package providers;

public interface Provider {
    Object get();
}
