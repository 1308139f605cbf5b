// Stand-in for HMS in-app purchases. Nothing is paid: the owned purchases are none.
package com.huawei.hms.iap;

import android.content.Context;

import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;

import hmstasks.Task;

public final class Iap {
    public static IapClient getIapClient(Context context) {
        if (context == null)
            throw new NullPointerException("context");
        return new IapClient();
    }

    public static final class IapClient {
        /**
         * Ignores the request and answers with no purchases every time.
         */
        public Task<OwnedPurchasesResult> obtainOwnedPurchases(OwnedPurchasesReq request) {
            return Task.forResult(new OwnedPurchasesResult());
        }
    }
}
