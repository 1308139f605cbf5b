package review;

// Stand-in for an SDK module's holder of its event queue.
public class ReviewModuleHolder {
    public final events.EventQueue queue = new events.EventQueue();
}
