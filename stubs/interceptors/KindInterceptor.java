// Stand-in for the HMS location kit's lite HTTP interceptors, by kind; here they pass each request
// on unchanged.
package interceptors;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class KindInterceptor implements Interceptor {
    public final int kind;

    public KindInterceptor(int kind) {
        this.kind = kind;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
