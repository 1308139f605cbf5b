// Stand-in for the HMS location kit's call that requests location updates: it keeps the router's
// response that completes it.
package com.huawei.location;

import com.huawei.location.router.RouterResponse;

public class RequestUpdatesExTaskCall {
    public RouterResponse response;

    public void onComplete(RouterResponse response) {
        this.response = response;
    }

    public void doExecute(RouterResponse response) {
        onComplete(response);
    }
}
