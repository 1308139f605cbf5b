package androidx.activity;

// Stand-in for androidx's lifecycle observer that hands the activity's back-invoked dispatcher to a (obfuscated).
public class h {
    public final OnBackPressedDispatcher a;
    public final ComponentActivity b;

    public h(OnBackPressedDispatcher a, ComponentActivity b) {
        this.a = a;
        this.b = b;
    }
}
