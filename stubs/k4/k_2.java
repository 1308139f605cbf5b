package k4;

// Stand-in for Firebase Messaging's token fetcher (obfuscated).
public interface k_2 {
    String a() throws java.io.IOException;
}
