package com.e1c.mobile;

import java.util.function.Consumer;

/**
 * {@link java.util.function.Consumer Consumer} that writes the received boolean
 * into a one-element {@code boolean[]} holder and then lets the downstream
 * {@link ActionCallback} proceed.
 */
public final class FlagConsumer implements Consumer<Boolean>
{
	public final boolean[] result;
	public final ActionCallback target;

	public FlagConsumer(boolean[] result, ActionCallback target)
	{
		this.result = result;
		this.target = target;
	}

	@Override
	public void accept(Boolean value)
	{
		// The flag is written before proceed() so the target reads the new value. A null value
		// throws on unboxing before proceed() runs.
		result[0] = value;
		target.proceed();
	}
}
