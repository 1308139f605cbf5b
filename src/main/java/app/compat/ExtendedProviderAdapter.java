/*
 * A node provider that adds an extra-data hook to NodeProviderAdapter. The hook only calls
 * host.getClass(), which throws if host is null, and leaves info unchanged.
 */
package app.compat;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;

import app.adapter.VariantHolder;

public final class ExtendedProviderAdapter extends NodeProviderAdapter {
    @Override
    public final void addExtraDataToAccessibilityNodeInfo(int virtualViewId, AccessibilityNodeInfo info, String extraDataKey, Bundle arguments) {
        this.host.getClass();
    }

    public ExtendedProviderAdapter(VariantHolder host) {
        super(host);
    }
}
