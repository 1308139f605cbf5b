package d4;

// Stand-in for Firebase components' Provider (obfuscated).
public interface a_2<T> {
    T get();
}
