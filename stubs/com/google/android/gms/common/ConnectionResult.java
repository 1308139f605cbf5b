// Stand-in for Play services' result of a connection attempt
package com.google.android.gms.common;

public class ConnectionResult {
    public final int code;

    public ConnectionResult(int code) {
        this.code = code;
    }
}
