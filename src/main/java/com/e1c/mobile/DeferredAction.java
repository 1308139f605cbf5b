/*
 * Runs one deferred activity-level action chosen by an integer code. Code 0 shuts the application
 * down, 1 drains the UI thread queue, and 2 launches the pending activity intent. Any other value
 * asks the user to enable Bluetooth. A failure to start an activity is passed to
 * App.activityResultListener as an error.
 */
package com.e1c.mobile;

import android.content.ActivityNotFoundException;
import android.content.Intent;

import java.util.concurrent.TimeUnit;

public final class DeferredAction implements Runnable {
    public final int action;

    public DeferredAction(int action) {
        this.action = action;
    }

    @Override
    public final void run() {
        switch (action) {
        // Shutdown order is native termination, then the timer scheduler, then native library
        // unload, then the graphics cache, then finishing the activity.
        case 0:
            App.NativeAppTerm();

            // Завершаем службу таймеров
            if (UIThread.scheduler != null) {
                try {
                    // Дожидаемся окончания запущенных потоков
                    UIThread.scheduler.shutdown();
                    // Waits at most 10 seconds; on timeout or interrupt the scheduler reference is
                    // dropped anyway.
                    UIThread.scheduler.awaitTermination(10000, TimeUnit.MILLISECONDS);
                } catch (InterruptedException e) {
                    // Игнорируется
                }

                UIThread.scheduler = null;
            }

            App.NativeUnLoadLibs();

            synchronized (GraphicsImpl.cache) {
                GraphicsImpl.cache.clear();
            }

            App.sActivity.finish();
            UIEdit.current = null;

            break;
        case 1:
            UIThread.processQueue();
            break;
        case 2:
            try {
                // Catches any Throwable, not only ActivityNotFoundException, and sets
                // activityNotFound before the error is reported.
                App.sActivity.startActivityForResult(App.pendingActivityIntent, App.pendingRequestCode);
            } catch (Throwable e) {
                System.out.println("Activity not found: " + App.pendingActivityIntent);
                System.out.println("error: " + e);
                App.activityNotFound = true;
                App.activityResultListener.onError(); // Обрабатываем как ошибку
            }
            // The pending intent is cleared whether or not the launch succeeded.
            App.pendingActivityIntent = null;
            break;
        default:
            try {
                Intent intent = new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE");

                // Request code 2000 is what the result of this Bluetooth request comes back with.
                App.sActivity.startActivityForResult(intent, 2000);
            } catch (ActivityNotFoundException e) {
                App.activityResultListener.onError(); // Обрабатываем как ошибку
            }
            break;
        }

    }
}
