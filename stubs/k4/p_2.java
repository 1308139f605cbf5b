package k4;

// Stand-in for an obfuscated Firebase holder: b is the completion source its task reports to.
public class p_2<T> {
    public Object b;
}
