package T3;

import android.os.StrictMode;

// Stand-in for Firebase's thread factory (obfuscated): c is the thread priority, d the StrictMode policy or null.
public class a_2 {
    /**
     * Only holds both; Firebase's factory applies them to each thread.
     */
    public int c;
    public StrictMode.ThreadPolicy d;
}
