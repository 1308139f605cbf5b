// Stand-in for Play services' TaskCompletionSource: completes its task once
package com.google.android.gms.tasks;

import i3.n;

public class TaskCompletionSource {
    public final n<Object> task = new n<>();

    /**
     * A null exception is stored here, while Play services refuses it with a NullPointerException.
     */
    public void setException(Exception e) {
        if (!complete(null, e)) throw new IllegalStateException("Task is already complete");
    }

    public void setResult(Object result) {
        if (!complete(result, null)) throw new IllegalStateException("Task is already complete");
    }

    public boolean trySetResult(Object result) {
        return complete(result, null);
    }

    private boolean complete(Object result, Exception e) {
        synchronized (task.a) {
            if (task.c) return false;
            task.c = true;
            task.e = result;
            task.f = e;
            return true;
        }
    }
}
