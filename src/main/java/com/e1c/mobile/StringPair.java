/*
 * Pair of two strings, either of which may be null: equals compares both fields with
 * Objects.equals and hashCode uses Objects.hash, so equal pairs hash alike.
 */
package com.e1c.mobile;

import java.util.Objects;

public final class StringPair
{
	public final String first;
	public final String second;

	public StringPair(String first, String second)
	{
		this.first = first;
		this.second = second;
	}

	@Override
	public boolean equals(Object o)
	{
		if (!(o instanceof StringPair that))
		{
			return false;
		}
		return Objects.equals(first, that.first) && Objects.equals(second, that.second);
	}

	@Override
	public int hashCode()
	{
		return Objects.hash(first, second);
	}
}
