// Stand-in for androidx.lifecycle's Observer of a value
package androidx.lifecycle;

public interface Observer<T> {
    void onChanged(T value);
}
