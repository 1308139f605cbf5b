// Stand-in for the HMS location kit's lite HTTP interceptor with a state; it passes each request
// on unchanged.
package interceptors;

public class StateInterceptor extends KindInterceptor {
    public int state;

    public StateInterceptor() {
        super(1);
    }
}
