package C2;

// Stand-in for Kotlin's Pair as obfuscated: b is the first value, c the second.
public class d_2 {
    public final Object b;
    public final Object c;

    public d_2(Object b, Object c) {
        this.b = b;
        this.c = c;
    }
}
