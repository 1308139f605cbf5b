// Stand-in for the HMS location kit's status of a router response.
package com.huawei.location.router.entity;

public class StatusInfo {
    public final int statusCode;
    public final int errorCode;
    public final String errorReason;

    public StatusInfo(int statusCode, int errorCode, String errorReason) {
        this.statusCode = statusCode;
        this.errorCode = errorCode;
        this.errorReason = errorReason;
    }
}
