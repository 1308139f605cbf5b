// Stand-in for an SDK's no-argument callback; an implementation without work keeps the default.
package callbacks;

public interface Callback {
    default void invoke() {
    }
}
