// Stand-in for Play Billing's product builder of a product-details query (a merged builder; the
// int is its kind)
package products;

public class ProductBuilder {
    public Object productId;
    public Object productType;

    public ProductBuilder(int kind, boolean flag) {
    }
}
