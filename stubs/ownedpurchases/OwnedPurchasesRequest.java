// Stand-in for the HMS owned-purchases request of a purchase manager
package ownedpurchases;

import com.e1c.mobile.inappbilling.huawei.InAppPurchaseManagerImpl;

public class OwnedPurchasesRequest {
    public final InAppPurchaseManagerImpl manager;

    public OwnedPurchasesRequest(InAppPurchaseManagerImpl manager) {
        this.manager = manager;
    }
}
