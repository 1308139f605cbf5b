// Stand-in for an SDK's loader callback: the loaded value, or the error
package loader;

public interface LoadCallback {
    void onLoaded(Object result, Exception error);
}
