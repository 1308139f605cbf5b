// Stand-in for HMS in-app purchases' product query result.
package com.huawei.hms.iap.entity;

import java.util.ArrayList;
import java.util.List;

public class ProductInfoResult {
    private final List<ProductInfo> products = new ArrayList<>();

    public List<ProductInfo> getProductInfoList() {
        return products;
    }
}
