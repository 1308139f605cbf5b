// Stand-in for Play Billing's product of a product-details query; value() is its product type
package billing;

import products.ProductBuilder;

public class ProductQuery implements BillingEntry {
    public final String productId;
    public final String productType;

    public ProductQuery(ProductBuilder builder) {
        productId = (String) builder.productId;
        productType = (String) builder.productType;
    }

    @Override
    public String value() {
        return productType;
    }
}
