// Stand-in for Play services' Preconditions
package com.google.android.gms.common.internal;

public final class Preconditions {
    public static void j(String message, boolean state) {
        if (!state) throw new IllegalStateException(message);
    }
}
