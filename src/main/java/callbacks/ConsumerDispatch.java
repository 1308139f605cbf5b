/*
 * Always refuses: dispatch calls accept once on the consumer with Boolean.FALSE.
 */
package callbacks;

import java.util.function.Consumer;

/** Hands a refusal (false) to the consumer waiting for a permission's answer. */
public final class ConsumerDispatch {
	public static void dispatch(Consumer<Boolean> consumer) {
		consumer.accept(Boolean.FALSE);
	}
}
