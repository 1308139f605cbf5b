/*
 * Wraps a platform ActionMode.Callback for the App activity. Create, prepare and click events are
 * forwarded unchanged, with window upkeep added around them. Methods that the running platform or
 * the wrapped callback may lack are looked up once, by reflection, in the constructor and kept as
 * Method fields that may be null, so each callback only checks for null before invoking. On
 * prepare and on destroy, the decor view is asked to refit system windows. On destroy, the
 * activity is also told the mode ended and its actionMode reference is cleared before the window's
 * callback is notified.
 */
package com.e1c.mobile;

import android.graphics.Rect;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;

import java.lang.reflect.Method;

// Обертка над ActionMode.Callback; методы, которых может не быть в платформе, вызываются через отражение
public final class ActionModeCallbackWrapper implements App.IActionModeCallback2 {
    public final ActionMode.Callback callback;
    public final App activity;
    /**
     * Null when View has no public requestFitSystemWindows; every use checks for null before
     * invoking.
     */
    public final Method fitSystemWindowsMethod;
    /**
     * Looked up on the wrapped callback's runtime class, so it is found only if that class has a
     * public onGetContentRect with exactly this parameter list.
     */
    public final Method contentRectMethod;

    public ActionModeCallbackWrapper(App activity, ActionMode.Callback callback) {
        this.activity = activity;
        this.callback = callback;

        Method m;
        try {
            m = View.class.getMethod("requestFitSystemWindows");
        } catch (Throwable e) {
            m = null;
        }
        this.fitSystemWindowsMethod = m;

        try {
            m = this.callback.getClass().getMethod("onGetContentRect", new Class[] {ActionMode.class, View.class, Rect.class});
        } catch (Throwable e) {
            m = null;
        }
        this.contentRectMethod = m;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        return callback.onCreateActionMode(mode, menu);
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        if (fitSystemWindowsMethod != null) {
            try {
                // Errors from the reflective call are printed and swallowed, so the wrapped
                // onPrepareActionMode still runs.
                fitSystemWindowsMethod.invoke(activity.getWindow().getDecorView());
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        return callback.onPrepareActionMode(mode, menu);
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        return callback.onActionItemClicked(mode, item);
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        callback.onDestroyActionMode(mode);

        activity.onActionModeDestroyed();

        // Cleared only after the wrapped callback and the activity hook have both run.
        activity.actionMode = null;

        // Сообщаем окну о завершении режима действий
        Window wnd = activity.getWindow();
        boolean destroyed = false;
        try {
            Method method = Window.class.getMethod("isDestroyed");
            // isDestroyed is looked up on every call; if it is absent or fails, destroyed stays
            // false and the window callback is still notified.
            destroyed = (Boolean) method.invoke(wnd);
        } catch (Throwable e) {
        }
        // Если у окна нет обработчика или окно уничтожено, то ничего не делаем
        if (wnd.getCallback() != null && !destroyed) {
            try {
                wnd.getCallback().onActionModeFinished(mode);
            } catch (AbstractMethodError e) {
                // Обработчик может не реализовывать этот метод
            }
        }

        if (fitSystemWindowsMethod != null) {
            try {
                fitSystemWindowsMethod.invoke(wnd.getDecorView());
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onGetContentRect(ActionMode mode, View view, Rect outRect) {
        if (contentRectMethod != null) {
            try {
                contentRectMethod.invoke(callback, mode, view, outRect);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            // With no content-rect method on the callback, the whole view is reported: a 720x1280
            // view gives (0, 0, 720, 1280), and a null view gives an empty rect.
            if (view != null)
                outRect.set(0, 0, view.getWidth(), view.getHeight());
            else
                outRect.set(0, 0, 0, 0);
        }
    }
}
