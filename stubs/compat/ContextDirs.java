// Stand-in for androidx.core's ContextCompat directories
package compat;

import android.content.Context;

import java.io.File;

public final class ContextDirs {
    public static File getNoBackupFilesDir(Context context) {
        return context.getNoBackupFilesDir();
    }
}
