/*
 * Runs each command on the UI thread of App.sActivity.
 */
package com.e1c.mobile;

import java.util.concurrent.Executor;

/** Runs the biometric prompt's answers on the UI thread. */
public final class UiThreadExecutor implements Executor {
	@Override
	public void execute(Runnable command) {
		App.sActivity.runOnUiThread(command);
	}
}
