// Stand-in for Gson's JsonIOException under its renamed name (a JsonParseException, as that one
// is), with the kind of its origin.
package com.google.gson;

public class l_2 extends JsonParseException {
    public final int kind;

    public l_2(String message, int kind) {
        super(message);
        this.kind = kind;
    }
}
