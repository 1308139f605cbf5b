// Stand-in for androidx.core's API 34 accessibility action access
package app.compat;

import android.view.accessibility.AccessibilityNodeInfo.AccessibilityAction;

public final class ActionsApi34 {
    public static AccessibilityAction scrollInDirection() {
        return AccessibilityAction.ACTION_SCROLL_IN_DIRECTION;
    }
}
