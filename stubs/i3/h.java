package i3;

// Stand-in for GMS TaskCompletionSource (obfuscated): b sets the result, a the failure.
public class h {
    public Object c;
    public Exception d;

    public void b(Object result) {
        c = result;
    }

    public void a(Exception error) {
        d = error;
    }
}
