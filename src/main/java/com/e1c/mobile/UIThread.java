/*
 * Lets the engine ask for its queue to be processed on the main thread, at once or after a delay.
 * Delayed requests go through one lazily created timer thread, which posts to the main looper when
 * each delay ends.
 */
package com.e1c.mobile;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Keep;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/** The engine's work queue for the UI thread: DeferredAction 1 runs it there. */
public final class UIThread {
	/** The timer service that holds delayed posts; DeferredAction 0 stops it. */
	public static ScheduledExecutorService scheduler;

	public static native void NativeProcessQueue();

	/** The engine has queued work for the UI thread, to run there after delayMillis. */
	@Keep
	public static synchronized void post(long delayMillis) {
		Runnable post = () -> new Handler(Looper.getMainLooper()).post(new DeferredAction(1));
		// A delay of zero or less posts straight to the main looper from the calling thread.
		if (delayMillis <= 0) {
			post.run();
			return;
		}
		// The method is synchronized so that two threads cannot each create a scheduler.
		if (scheduler == null) {
			// At shutdown the posts still waiting are dropped, not waited for
			ScheduledThreadPoolExecutor timers = new ScheduledThreadPoolExecutor(1);
			timers.setExecuteExistingDelayedTasksAfterShutdownPolicy(false);
			scheduler = timers;
		}
		scheduler.schedule(post, delayMillis, TimeUnit.MILLISECONDS);
	}

	public static void processQueue() {
		NativeProcessQueue();
	}
}
