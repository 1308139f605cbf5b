// Stand-in for HMS in-app purchases' owned purchases: purchase JSONs and their signatures, by index.
package com.huawei.hms.iap.entity;

import java.util.ArrayList;
import java.util.List;

public class OwnedPurchasesResult {
    private final List<String> data = new ArrayList<>();
    private final List<String> signatures = new ArrayList<>();

    public List<String> getInAppPurchaseDataList() {
        return data;
    }

    public List<String> getInAppSignature() {
        return signatures;
    }
}
