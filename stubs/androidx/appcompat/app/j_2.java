package androidx.appcompat.app;

// Stand-in for the profile installer's delayed write (obfuscated): no ART profile ships here, so there is nothing to write.
public class j_2 implements Runnable {
    public final Object a;
    public final int b;

    public j_2(Object a, int b) {
        this.a = a;
        this.b = b;
    }

    @Override
    public void run() {
    }
}
