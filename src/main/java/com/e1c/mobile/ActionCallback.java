/*
 * A single-method interface, so a lambda can serve as one, as in App.enableBluetooth.
 */
package com.e1c.mobile;

/** What goes on once a permission's answer is in. */
public interface ActionCallback {
	void proceed();
}
