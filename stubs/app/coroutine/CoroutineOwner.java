// Stand-in for the push-client SDK's coroutine owner: it holds the client repository (VariantHolder tag
// 1) and the task executor; awaitResult answers with that repository, and SuspendingCall re-enters it
package app.coroutine;

import app.adapter.VariantHolder;
import app.tasks.TaskExecutor;

import com.vk.push.common.Logger;

import kotlin.coroutines.Continuation;

public class CoroutineOwner {
    public final VariantHolder variantHolder;
    public final TaskExecutor taskExecutor;
    public final Logger logger;

    public CoroutineOwner(VariantHolder variantHolder, TaskExecutor taskExecutor, Logger logger) {
        this.variantHolder = variantHolder;
        this.taskExecutor = taskExecutor;
        this.logger = logger;
    }

    public Object awaitResult(boolean flag, Continuation continuation) {
        return variantHolder.payload;
    }
}
