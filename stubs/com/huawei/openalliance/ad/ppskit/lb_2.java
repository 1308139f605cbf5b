// Stand-in for the HMS ads kit's result of a remote call: its code, -1 on failure.
package com.huawei.openalliance.ad.ppskit;

public class lb_2 {
    private final int code;

    public lb_2(int code) {
        this.code = code;
    }

    public int b() {
        return code;
    }
}
