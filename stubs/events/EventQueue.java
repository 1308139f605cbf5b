package events;

import java.util.ArrayDeque;

// Stand-in for an SDK's event queue: posted items wait in order for its owner; callback is the owner's hook.
public class EventQueue {
    public final ArrayDeque<Object> items = new ArrayDeque<>();
    public callbacks.Callback callback;

    public void post(Object item) {
        items.add(item);
    }
}
