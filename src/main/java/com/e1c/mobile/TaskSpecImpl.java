package com.e1c.mobile;

import java.util.function.Consumer;

/**
 * {@link PermissionGrant} with a fixed request code selected by {@code kind}
 * and no callback.
 */
public final class TaskSpecImpl implements PermissionGrant
{
	public final int kind;
	public final long permissionId;

	public TaskSpecImpl(long permissionId, int kind)
	{
		this.kind = kind;
		this.permissionId = permissionId;
	}

	/**
	 * Every kind gives permissionId as the permission id, and the callback is always null. Only getRequestCode depends on kind:
	 * 0 gives 9501, 1 gives 9500, any other gives 12361.
	 */
	@Override
	public long getPermissionId()
	{
		switch (kind)
		{
			case 0: return permissionId;
			case 1: return permissionId;
			default: return permissionId;
		}
	}

	@Override
	public int getRequestCode()
	{
		switch (kind)
		{
			case 0: return 9501;
			case 1: return 9500;
			default: return 12361;
		}
	}

	@Override
	public Consumer<Boolean> getOnResult()
	{
		switch (kind)
		{
			case 0: return null;
			case 1: return null;
			default: return null;
		}
	}
}
