// Stand-in for Kotlin's string builder helper under its merged name
package text;

public final class Text {
    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }
}
