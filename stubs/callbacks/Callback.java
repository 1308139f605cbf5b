package callbacks;

// Stand-in for an SDK's no-argument callback.
public interface Callback {
    void invoke();
}
