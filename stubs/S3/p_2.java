package S3;

// Stand-in for Firebase components' OptionalProvider (obfuscated): a waits for the provider, b holds it once provided (d until then).
public class p_2<T> {
    public static final Object d = new Object();
    public Object a;
    public volatile Object b = d;
}
