// Stand-in for the HMS location kit's lite HTTP call: a request on a client.
package com.huawei.location.lite.common.http;

import requests.HttpRequest;

public class c_2 {
    public final HttpRequest request;
    public final a_2 client;

    public c_2(HttpRequest request, a_2 client) {
        this.request = request;
        this.client = client;
    }
}
