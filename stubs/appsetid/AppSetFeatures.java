// Stand-in for Play services' features of the app set id API
package appsetid;

import com.google.android.gms.common.Feature;

public final class AppSetFeatures {
    public static final Feature FEATURE = new Feature("app_set_id", 1L);
    public static final Feature[] FEATURES = {FEATURE};
}
