// Stand-in for the Kotlin runtime's string concatenation (Intrinsics.stringPlus), under a renamed name
package utils;

public final class EnumUtils {
    public static String concat(String first, String second) {
        return first + second;
    }
}
