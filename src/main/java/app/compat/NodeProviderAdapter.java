/*
 * An accessibility node provider that answers platform queries by delegating to a VariantHolder.
 * Node creation and focus lookups return the info of the entry the host finds, and actions go
 * straight to the host's callback handler.
 */
package app.compat;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import app.adapter.VariantHolder;

import java.util.List;

public class NodeProviderAdapter extends AccessibilityNodeProvider {
    public final VariantHolder host;

    public NodeProviderAdapter(VariantHolder host) {
        this.host = host;
    }

    @Override
    public final AccessibilityNodeInfo createAccessibilityNodeInfo(int virtualViewId) {
        NodeInfoWrapper entry = this.host.lookupEntry(virtualViewId);
        // No entry for the virtual view id yields null, which the platform takes as no such node.
        if (entry == null) {
            return null;
        }
        return entry.info;
    }

    @Override
    public final List findAccessibilityNodeInfosByText(String text, int virtualViewId) {
        // Dereferences host, so a null host fails here; it then reports no text matches by
        // returning null.
        this.host.getClass();
        return null;
    }

    @Override
    public final AccessibilityNodeInfo findFocus(int focus) {
        NodeInfoWrapper entry = this.host.findFocusedEntry(focus);
        if (entry == null) {
            return null;
        }
        return entry.info;
    }

    @Override
    public final boolean performAction(int virtualViewId, int action, Bundle arguments) {
        return this.host.handleCallbackResult(virtualViewId, action, arguments);
    }
}
