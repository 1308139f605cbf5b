/*
 * Exercises the accessibility compatibility layer. A VariantHolder exposes a node provider adapter
 * that routes virtual-view calls back to its host, and AccessibilityActionCompat wraps platform
 * actions by id, with equality, hashing and printing all keyed on that id.
 */
package app.compat;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeInfo.AccessibilityAction;
import android.view.accessibility.AccessibilityNodeProvider;

import app.adapter.VariantHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AccessibilityTest {
    @Test
    public void aVirtualViewsActionsReachItsProviderAndHost() {
        VariantHolder host = new VariantHolder(26);
        AccessibilityNodeProvider provider = (AccessibilityNodeProvider) host.payload;
        assertTrue(provider instanceof ExtendedProviderAdapter);
        // The adapter keeps a reference to its host, and that is how provider calls reach the
        // VariantHolder.
        assertSame(host, ((NodeProviderAdapter) provider).host);
        Bundle arguments = new Bundle();
        // A row argument goes along with every action, showing that a supplied argument doesn't
        // change the outcome for an unknown view.
        arguments.putInt(AccessibilityNodeInfo.ACTION_ARGUMENT_ROW_INT, 3);
        for (AccessibilityActionCompat action : List.of(AccessibilityActionCompat.ACTION_CLICK,
                AccessibilityActionCompat.ACTION_SCROLL_FORWARD, AccessibilityActionCompat.ACTION_SCROLL_BACKWARD,
                AccessibilityActionCompat.ACTION_SCROLL_UP, AccessibilityActionCompat.ACTION_SCROLL_DOWN,
                AccessibilityActionCompat.ACTION_EXPAND, AccessibilityActionCompat.ACTION_COLLAPSE,
                AccessibilityActionCompat.ACTION_DISMISS)) {
            // The host holds no virtual views, so it handles none of them.
            assertFalse(provider.performAction(7, action.getActionId(), arguments));
        }
        // Id 7 matches no virtual view, so node creation, focus lookup and text search all return
        // null.
        assertNull(provider.createAccessibilityNodeInfo(7));
        assertNull(provider.findFocus(AccessibilityNodeInfo.FOCUS_ACCESSIBILITY));
        assertNull(provider.findAccessibilityNodeInfosByText("7", 7));
    }

    @Test
    public void actionsAreThePlatformsByIdWithTheirArgumentTypes() {
        // 16 is the platform's AccessibilityNodeInfo.ACTION_CLICK bit. Scroll up has no such bit
        // and uses its framework resource id instead.
        assertEquals(16, AccessibilityActionCompat.ACTION_CLICK.getActionId());
        assertEquals(android.R.id.accessibilityActionScrollUp, AccessibilityActionCompat.ACTION_SCROLL_UP.getActionId());
        assertSame(AccessibilityAction.ACTION_SCROLL_UP, AccessibilityActionCompat.ACTION_SCROLL_UP.platformAction);
        // Equality and hash depend only on the id, so a fresh instance built from 16 equals
        // ACTION_CLICK.
        assertEquals(AccessibilityActionCompat.ACTION_CLICK, new AccessibilityActionCompat(16));
        assertEquals(AccessibilityActionCompat.ACTION_CLICK.hashCode(), new AccessibilityActionCompat(16).hashCode());
        assertNotEquals(AccessibilityActionCompat.ACTION_CLICK, AccessibilityActionCompat.ACTION_DISMISS);
        // toString prints a known action's name, otherwise a custom action's label, and
        // ACTION_UNKNOWN for an id that has neither.
        assertEquals("AccessibilityActionCompat: ACTION_SCROLL_FORWARD", AccessibilityActionCompat.ACTION_SCROLL_FORWARD.toString());
        assertEquals("AccessibilityActionCompat: Zoom", new AccessibilityActionCompat(null, 0x7f0a0001, "Zoom", null, null).toString());
        assertEquals("AccessibilityActionCompat: ACTION_UNKNOWN", new AccessibilityActionCompat(0x7f0a0002).toString());
        // viewType holds the argument class given to the constructor; actions built without one,
        // such as ACTION_EXPAND, leave it null.
        assertSame(MovementArgsAction.class, new AccessibilityActionCompat(MovementArgsAction.class, 256).viewType);
        assertNull(AccessibilityActionCompat.ACTION_EXPAND.viewType);
    }
}
