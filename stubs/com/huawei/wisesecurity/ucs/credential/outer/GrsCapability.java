// Stand-in for the HMS UCS capability, handed in by its caller, that resolves a service's address
package com.huawei.wisesecurity.ucs.credential.outer;

public interface GrsCapability {
    String synGetGrsUrl(String serviceName, String key);
}
