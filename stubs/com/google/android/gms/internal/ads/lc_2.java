package com.google.android.gms.internal.ads;

// Stand-in for an obfuscated class of several roles: a repository whose a holds its database, and
// a holder built with a kind; l sends a queued event (compile-only: nothing queues one here).
public class lc_2 {
    public Object a;
    public int kind;

    public lc_2() {
    }

    public lc_2(int kind) {
        this.kind = kind;
    }

    public void l(Object event) {
    }
}
