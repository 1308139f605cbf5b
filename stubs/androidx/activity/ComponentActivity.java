package androidx.activity;

// Stand-in for androidx's ComponentActivity: an Activity whose lifecycle (a) takes observers.
public class ComponentActivity extends android.app.Activity {
    public final androidx.lifecycle.LifecycleRegistry a = new androidx.lifecycle.LifecycleRegistry();
}
