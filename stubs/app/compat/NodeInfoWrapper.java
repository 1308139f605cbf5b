// Stand-in for androidx.core's AccessibilityNodeInfoCompat: the platform node it wraps, and the
// platform's name of a standard action
package app.compat;

import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeInfo.AccessibilityAction;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Holds the platform node in a public field, where androidx's class keeps it private behind
 * unwrap().
 */
public class NodeInfoWrapper {
    public final AccessibilityNodeInfo info;

    public NodeInfoWrapper(AccessibilityNodeInfo info) {
        this.info = info;
    }

    public static String actionName(int actionId) {
        for (Field field : AccessibilityAction.class.getFields()) {
            try {
                if (Modifier.isStatic(field.getModifiers()) && field.get(null) instanceof AccessibilityAction action && action.getId() == actionId) {
                    return field.getName();
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return "ACTION_UNKNOWN";
    }
}
