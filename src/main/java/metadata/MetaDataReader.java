/*
 * readString returns null when the package is not found, the manifest has no meta-data, or the
 * name is absent. Otherwise it returns the value's toString, so an integer 42 comes back as "42"
 * and a boolean as "true" or "false".
 */
package metadata;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Reads the app's manifest meta-data. A value that the manifest gives as a number comes back as
 * its text.
 */
public final class MetaDataReader {
    private MetaDataReader() {
    }

    public static String readString(Context context, String name) {
        try {
            Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            Object value = metaData == null ? null : metaData.get(name);
            return value == null ? null : value.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
