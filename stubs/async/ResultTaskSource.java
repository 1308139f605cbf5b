// Stand-in for Play services' TaskCompletionSource under a renamed name: the side that ends its task
package async;

public class ResultTaskSource {
    public final ResultTask task = new ResultTask();

    public void setResult(Object result) {
        task.finish(result, null);
    }

    public void setException(Exception error) {
        task.finish(null, error);
    }
}
