// Stand-in for androidx.lifecycle's Observer of a value
package androidx.lifecycle;

public interface D_2<T> {
    void h(T value);
}
