package androidx.lifecycle;

import java.util.ArrayList;
import java.util.List;

// Stand-in for androidx lifecycle's LifecycleRegistry: a adds an observer.
public class LifecycleRegistry {
    public final List<Object> observers = new ArrayList<>();

    public void a(Object observer) {
        observers.add(observer);
    }
}
