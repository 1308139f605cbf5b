package H;

import android.graphics.Typeface;

// Stand-in for androidx core's font callback (obfuscated): i receives the loaded typeface.
public abstract class b_2 {
    public abstract void i(Typeface typeface);
}
