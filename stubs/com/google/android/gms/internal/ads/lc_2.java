package com.google.android.gms.internal.ads;

// Stand-in for an obfuscated repository class: a holds its database.
public class lc_2 {
    public Object a;
}
