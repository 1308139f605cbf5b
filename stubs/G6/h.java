// Kotlin's Result.throwOnFailure under an obfuscated name
package G6;

import kotlin.ResultKt;

public final class h {
    public static void k(Object result) {
        ResultKt.throwOnFailure(result);
    }
}
