// Stand-in for the datatransport runtime's critical section run under its synchronization guard
package e2;

public interface b_2<T> {
    T execute();
}
