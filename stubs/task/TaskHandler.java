// Stand-in for a Play services merged class: an API's description (name, client builder, client
// key), or a loader's listener (owner, kind, callback) that hands an ended task to its callback
package task;

import async.ResultTask;
import loader.LoadCallback;

public class TaskHandler implements ResultTask.Listener {
    public final Object owner;
    public final Object builder;
    public final Object client;
    public final LoadCallback callback;

    public TaskHandler(String name, builders.ClientBuilder builder, reputation.ReputationModuleApiClient client) {
        this.owner = name;
        this.builder = builder;
        this.client = client;
        this.callback = null;
    }

    public TaskHandler(Object owner, int kind, LoadCallback callback) {
        this.owner = owner;
        this.builder = kind;
        this.client = null;
        this.callback = callback;
    }

    @Override
    public void onComplete(ResultTask task) {
        if (callback != null) {
            callback.onLoaded(task.result, task.error);
        }
    }
}
