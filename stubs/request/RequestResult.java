// Stand-in for an SDK's result of a request: a code (0 success) and the value
package request;

public class RequestResult {
    public final int code;
    public final Object value;

    public RequestResult(int code, Object value) {
        this.code = code;
        this.value = value;
    }
}
