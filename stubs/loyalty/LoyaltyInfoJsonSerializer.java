package loyalty;

// Stand-in for an SDK module's holder of its event queue.
public class LoyaltyInfoJsonSerializer {
    public final events.EventQueue queue = new events.EventQueue();
}
