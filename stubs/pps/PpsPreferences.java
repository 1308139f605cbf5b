// Stand-in for the HMS ads kit's preferences: the user's consent answers
package pps;

import android.content.Context;
import android.content.SharedPreferences;

public final class PpsPreferences {
    public static final Object LOCK = new Object();
    private static PpsPreferences instance;
    private final SharedPreferences preferences;

    private PpsPreferences(Context context) {
        preferences = context.getSharedPreferences("pps_preferences", Context.MODE_PRIVATE);
    }

    public static synchronized PpsPreferences getInstance(Context context) {
        if (instance == null) {
            instance = new PpsPreferences(context);
        }
        return instance;
    }

    public SharedPreferences getPreferences() {
        return preferences;
    }

    public String getConsentFlag() {
        synchronized (LOCK) {
            return preferences.getString("legal_interest", null);
        }
    }
}
