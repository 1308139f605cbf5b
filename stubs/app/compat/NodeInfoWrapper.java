// Stand-in for androidx.core's AccessibilityNodeInfoCompat: the platform node it wraps
package app.compat;

import android.view.accessibility.AccessibilityNodeInfo;

public class NodeInfoWrapper {
    public final AccessibilityNodeInfo info;

    public NodeInfoWrapper(AccessibilityNodeInfo info) {
        this.info = info;
    }
}
