// Stand-in for the JSON library's data exception under its merged name; kind tells the merged class
package common;

public class DataException extends RuntimeException {
    public final int kind;

    public DataException(String message, int kind) {
        super(message);
        this.kind = kind;
    }
}
