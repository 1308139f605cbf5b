/*
 * Immutable value holding a request code, a permission id and a result consumer for a permission
 * grant. Both branches of each getter's switch return the same field, so kind is stored but
 * changes no result.
 */
package com.e1c.mobile;

import java.util.function.Consumer;

public final class PermissionGrantImpl implements PermissionGrant {
    public final int kind;
    public final int requestCode;
    public final long permissionId;
    public final Consumer onResult;

    /**
     * The FlagConsumer is kept as a plain Consumer.
     */
    public PermissionGrantImpl(int requestCode, long permissionId, FlagConsumer onResult, int kind) {
        this.kind = kind;
        this.requestCode = requestCode;
        this.permissionId = permissionId;
        this.onResult = onResult;
    }

    @Override
    public final long getPermissionId() {
        switch (kind) {
            case 0:
                return permissionId;
            default:
                return permissionId;
        }
    }

    @Override
    public final int getRequestCode() {
        switch (kind) {
            case 0:
                return requestCode;
            default:
                return requestCode;
        }
    }

    @Override
    public final Consumer getOnResult() {
        switch (kind) {
            case 0:
                return onResult;
            default:
                return onResult;
        }
    }
}
