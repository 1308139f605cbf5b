package androidx.activity;

// Stand-in for androidx's OnBackPressedDispatcher.
public class OnBackPressedDispatcher {
}
