// Stand-in for the datatransport runtime's event store function
package d2;

public interface h<T, R> {
    R apply(T input);
}
