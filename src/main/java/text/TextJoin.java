/*
 * Joins two strings with Java concatenation, so a null argument appears as the text null.
 */
package text;

public final class TextJoin {
	public static String concat(String first, String second) {
		return first + second;
	}
}
