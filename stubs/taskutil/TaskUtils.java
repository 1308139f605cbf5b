// Stand-in for Play services' Tasks helpers: a task that has failed
package taskutil;

import async.ResultTask;
import async.ResultTaskSource;

public final class TaskUtils {
    public static ResultTask failed(Exception error) {
        ResultTaskSource source = new ResultTaskSource();
        source.setException(error);
        return source.task;
    }
}
