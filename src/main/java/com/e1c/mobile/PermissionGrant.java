package com.e1c.mobile;

import java.util.function.Consumer;

/** A permission request waiting in App.pendingPermissionRequests for Android's answer. */
public interface PermissionGrant {
	/** The engine's id of the request, answered through App.NativeOnPermission. */
	long getPermissionId();

	/** The code the answer comes back under (a permission request's or a settings screen's). */
	int getRequestCode();

	/** Also told the answer, or null. */
	Consumer<Boolean> getOnResult();
}
