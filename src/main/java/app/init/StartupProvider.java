/*
 * Runs once, when Android creates the provider as the app process starts and before
 * Application.onCreate. It reads the meta-data Bundle of its own manifest entry and passes it to
 * ComponentRegistry.discoverComponents. Every content operation is a no-op that returns null or 0.
 */
package app.init;

import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;

/**
 * Started by Android with the app: hands the components named in its manifest meta-data to the
 * registry. It serves no content.
 */
public final class StartupProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        Context context = getContext();
        try {
            // GET_META_DATA is needed; without it the ProviderInfo comes back without its metaData
            // bundle.
            ComponentRegistry.getInstance(context).discoverComponents(context.getPackageManager()
                    .getProviderInfo(new ComponentName(context, StartupProvider.class), PackageManager.GET_META_DATA).metaData);
        } catch (PackageManager.NameNotFoundException e) {
            // NameNotFoundException means this provider is missing from the manifest. Rethrown
            // unchecked, it fails app startup.
            throw new IllegalStateException(e);
        }
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
