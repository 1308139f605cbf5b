// Stand-in for kotlin.Result's boxed form, whose constructor Java cannot call
package core;

public class Result {
    /**
     * This only holds the value. Unlike kotlin.Result, nothing here tells a wrapped failure from a
     * success, as isFailure and getOrThrow do.
     */
    public final Object value;

    public Result(Object value) {
        this.value = value;
    }
}
