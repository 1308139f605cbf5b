// Kotlin's Continuation under its obfuscated name
package La;

import kotlin.coroutines.Continuation;

public interface d_2<T> extends Continuation<T> {
}
