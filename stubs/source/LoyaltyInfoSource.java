package source;

// Stand-in for an SDK module's holder of its event queue.
public class LoyaltyInfoSource {
    public final events.EventQueue queue = new events.EventQueue();
}
