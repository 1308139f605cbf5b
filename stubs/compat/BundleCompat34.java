// Stand-in for androidx.core's BundleCompat on API 34: the typed parcelable lookup
package compat;

import android.os.Bundle;

public final class BundleCompat34 {
    public static <T> T getParcelable(Bundle bundle, String key, Class<T> type) {
        return bundle.getParcelable(key, type);
    }
}
