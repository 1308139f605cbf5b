// Stand-in for an SDK's merged lambda: kind 4 gives its app set manager's preferences
package work;

import android.content.Context;

import app.appset.AppSetIdManager;

import kotlin.jvm.functions.Function0;

public class ServiceCallbacks implements Function0<Object> {
    public final int kind;
    public final Object target;

    public ServiceCallbacks(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object invoke() {
        return AppSetIdManager.getAppSetPreferences((Context) ((AppSetIdManager) target).primary);
    }
}
