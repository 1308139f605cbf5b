// Stand-in for androidx.appcompat's AppCompatActivity: a plain Activity (its AAR needs resource
// merging that this build does not do).
package androidx.appcompat.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
}
