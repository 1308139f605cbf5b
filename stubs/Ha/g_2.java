// Kotlin's boxed Result under its obfuscated name
package Ha;

public final class g_2 extends core.Result {
    public g_2(Object value) {
        super(value);
    }
}
