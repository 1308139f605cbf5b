// Stand-in for an SDK's holder of a pending request: it gets the value, or the error code
package review;

public interface ReviewRequestHolder {
    void onResult(Object value);

    void onError(int code);
}
