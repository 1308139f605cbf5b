// Stand-in for the HMS location kit's lite HTTP client: its interceptors and its OkHttp client.
package com.huawei.location.lite.common.http;

import java.util.List;

import okhttp3.ConnectionPool;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public class a_2 {
    public static final ConnectionPool d = new ConnectionPool();
    public List<Interceptor> a;
    public OkHttpClient c;
}
