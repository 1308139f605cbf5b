// Stand-in for androidx.sqlite's framework open helper; the database lives in the no-backup directory when asked
package F0;

import android.content.Context;

import java.io.File;

import A0.m_2;
import E0.d_2;

public final class g_2 implements d_2 {
    public final File file;
    public final m_2 callback;
    public final boolean allowDataLossOnRecovery;

    public g_2(Context context, String name, m_2 callback, boolean useNoBackupDirectory, boolean allowDataLossOnRecovery) {
        // Only resolves a path; androidx's helper also opens the database.
        file = useNoBackupDirectory ? new File(context.getNoBackupFilesDir(), name) : context.getDatabasePath(name);
        this.callback = callback;
        this.allowDataLossOnRecovery = allowDataLossOnRecovery;
    }
}
