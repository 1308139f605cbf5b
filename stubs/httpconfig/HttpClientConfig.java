// Stand-in for the HMS location kit's lite HTTP client settings: which interceptors to add, and a
// list to add them to.
package httpconfig;

import java.util.List;

import okhttp3.Interceptor;

public class HttpClientConfig {
    public boolean interceptorsEnabled = true;
    public boolean middleInterceptorEnabled = true;
    public boolean lastInterceptorEnabled = true;
    public List<Interceptor> interceptors;
}
