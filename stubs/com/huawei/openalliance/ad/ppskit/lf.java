// Stand-in for the HMS ads kit's callback of a remote call's result.
package com.huawei.openalliance.ad.ppskit;

public interface lf {
    void a(String name, lb_2 result);
}
