// Stand-in for Guava's lenientFormat: each %s takes the next argument; arguments left over are
// appended in square brackets.
package text;

public final class Formats {
    /**
     * A null template or args array throws here; Guava's lenientFormat turns them into text.
     */
    public static String format(String template, Object... args) {
        StringBuilder out = new StringBuilder();
        int start = 0, i = 0;
        for (int at; i < args.length && (at = template.indexOf("%s", start)) != -1; start = at + 2)
            out.append(template, start, at).append(args[i++]);
        out.append(template.substring(start));
        if (i < args.length) {
            out.append(" [").append(args[i++]);
            while (i < args.length)
                out.append(", ").append(args[i++]);
            out.append(']');
        }
        return out.toString();
    }
}
