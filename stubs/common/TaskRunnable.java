// Stand-in for an SDK's merged task of the given kind: 15 answers an app set manager's task with the
// app's id, kept in its preferences; 13 hands a value to a request holder
package common;

import android.content.Context;
import android.content.SharedPreferences;

import app.appset.AppSetException;
import app.appset.AppSetIdManager;
import appsetid.AppSetIdResult;
import async.ResultTaskSource;
import review.ReviewRequestHolder;

import java.util.UUID;

public class TaskRunnable implements Runnable {
    public final Object owner;
    public final int kind;
    public final Object argument;

    public TaskRunnable(Object owner, int kind, Object argument) {
        this.owner = owner;
        this.kind = kind;
        this.argument = argument;
    }

    @Override
    public void run() {
        if (kind == 13) {
            ((ReviewRequestHolder) owner).onResult(argument);
            return;
        }
        Context context = (Context) ((AppSetIdManager) owner).primary;
        SharedPreferences prefs = AppSetIdManager.getAppSetPreferences(context);
        String id = prefs.getString("app_set_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("app_set_id", id).apply();
        }
        try {
            AppSetIdManager.storeLastUsedTime(context);
            ((ResultTaskSource) argument).setResult(new AppSetIdResult(id, 1));
        } catch (AppSetException e) {
            ((ResultTaskSource) argument).setException(e);
        }
    }
}
