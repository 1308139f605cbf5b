/*
 * TextUtils.isEmpty treats a null title and an empty title alike; an icon is also needed.
 */
package com.e1c.mobile;

import android.text.TextUtils;
import android.view.MenuItem;

public final class MenuItemUtils {
	/** An item with an icon and no title shows as its icon alone. */
	public static boolean isIconOnly(MenuItem item) {
		return TextUtils.isEmpty(item.getTitle()) && item.getIcon() != null;
	}
}
