package androidx.activity;

// Stand-in for androidx's OnBackPressedDispatcher (obfuscated).
public class I_2 {
}
