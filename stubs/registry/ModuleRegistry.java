package registry;

// Stand-in for an SDK module's holder of its event queue.
public class ModuleRegistry {
    public final events.EventQueue queue = new events.EventQueue();
}
